package message

import android.app.Activity
import android.view.View
import android.widget.Toast

/**
 * Posted to show a short message over a screen. Kind 2 shows it as a short toast, any other kind as
 * a long one; nothing is shown without a live activity.
 */
class ShowMessageTask(
    private val view: View,
    private val message: String,
    private val activity: Activity?,
    private val kind: Int
) : Runnable {
    override fun run() {
        val host = activity ?: return
        if (host.isFinishing || host.isDestroyed) return
        Toast.makeText(view.context, message, if (kind == 2) Toast.LENGTH_SHORT else Toast.LENGTH_LONG).show()
    }
}
