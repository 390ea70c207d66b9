package listeners

import android.content.Intent
import android.provider.Settings
import android.view.View
import app.taltaza.TurnOnDialogFragment

/** Click listener merged by the shrinker; kind 2 opens the network settings from the no-internet dialog. */
class ClickListener(val dialog: TurnOnDialogFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 2) dialog.permissionLauncher.launch(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }
}
