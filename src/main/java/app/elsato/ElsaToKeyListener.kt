package app.elsato

import android.view.KeyEvent
import android.view.View
import android.view.View.OnKeyListener
import com.norribex.jaltanor.ui.fragment.ElsaToFragment

/**
 * Handles hardware key events for the art space.
 */
class ElsaToKeyListener(
    private val fragment: ElsaToFragment,
) : OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.showExitDialog()
        }
        // This returns true for every key, so all key events are consumed, not only back.
        return true
    }
}
