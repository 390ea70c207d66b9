package elsato

import androidx.activity.OnBackPressedCallback
import com.norribex.jaltanor.ui.fragment.ElsaToFragment

/**
 * System back in the editor. Kind 0 asks whether to leave through the exit dialog.
 */
class ElsaToBackCallback(private val fragment: ElsaToFragment, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.showExitDialog()
    }
}
