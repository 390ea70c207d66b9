package listeners

import analytics.AnalyticsTracker
import android.content.Intent
import android.provider.Settings
import android.view.View
import app.taltaza.TurnOnDialogFragment
import app.taltaza.TutorialDialogFragment

/**
 * Click listener merged by the shrinker: kind 1 is the tutorial's "ready" (reports true, closes the
 * tutorial), kind 2 opens the network settings from the no-internet dialog.
 */
class ClickListener(val dialog: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            1 -> {
                val tutorial = dialog as TutorialDialogFragment
                tutorial.onReady?.invoke(true)
                tutorial.dismiss()
                AnalyticsTracker.logEvent(view.context, "tutorial_click_ready", null)
            }
            2 -> (dialog as TurnOnDialogFragment).permissionLauncher.launch(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }
    }
}
