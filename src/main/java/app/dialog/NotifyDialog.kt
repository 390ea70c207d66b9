package app.dialog

import androidx.fragment.app.FragmentActivity
import app.taltaza.SaveOrDeleteDialogFragment
import androidx.core.os.bundleOf

/**
 * Shows the confirm dialog of the given TYPE (SAVE, DELETE_MOVIE, DELETE_FRAME) with its "don't
 * ask again" choice, once at a time; onResult gets the choice when the user confirms.
 */
fun showNotifyDialog(activity: FragmentActivity?, type: String, isShowAgain: Boolean, onResult: (Boolean) -> Unit) {
    val manager = activity?.supportFragmentManager ?: return
    if (manager.isStateSaved || manager.isDestroyed) return
    if (manager.findFragmentByTag("NotifyDialog") != null) return
    val dialog = SaveOrDeleteDialogFragment()
    dialog.onResultListener = { onResult(it as Boolean) }
    dialog.arguments = bundleOf("TYPE" to type, "IS_SHOW_AGAIN" to isShowAgain)
    dialog.show(manager, "NotifyDialog")
}
