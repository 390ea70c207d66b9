/*
 * Decides what a system back press does from the current destination's label. On the splash,
 * preview and main screens it opens an exit confirmation dialog instead of leaving. On the
 * purchase screen it does nothing, and anywhere else it pops the back stack. The handler is
 * enabled from construction.
 */
package app.setup

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import com.norribex.jaltanor.MainActivity
import app.taltaza.ExitDialogFragment
import java.util.NoSuchElementException
import listener.ExitCallback
import androidx.navigation.NavController

class BackPressHandler(val navController: NavController, val activity: MainActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val label = navController.currentDestination?.label
        if (label in listOf("fragment_splash", "PreviewFragment", "fragment_main")) {
            val activity = this.activity
            val callback = ExitCallback(activity, 3)
            // The exit dialog is only shown while the fragment manager can still commit.
            if (activity != null && !activity.supportFragmentManager.isDestroyed && !activity.supportFragmentManager.isStateSaved) {
                val dialog = ExitDialogFragment()
                dialog.onCloseAction = callback
                dialog.arguments = bundleOf("TYPE" to "DIALOG_EXIT_APP")
                val supportFragmentManager = activity.supportFragmentManager
                dialog.show(supportFragmentManager, null)
            }
        } else if (label != "fragment_purchase") {
            try {
                navController.popBackStack()
            } catch (exception: NoSuchElementException) {
                exception.printStackTrace()
            }
        }
    }
}
