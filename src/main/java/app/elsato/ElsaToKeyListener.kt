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
            if (event == null || event.action == KeyEvent.ACTION_UP) {
                fragment.showExitDialog()
            }
            return true
        }
        // Only back key events are consumed; all other keys pass through.
        return false
    }
}
