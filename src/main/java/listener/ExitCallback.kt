package listener

import com.norribex.jaltanor.MainActivity

/**
 * The exit dialog's confirm action for the activity: kind 3 leaves the app.
 */
class ExitCallback(val activity: MainActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 3) activity.finish()
    }
}
