/*
 * Runs the startup collector each time the activity reaches CREATED and cancels it when the
 * activity is destroyed; the call suspends until then.
 */
package app.setup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norribex.jaltanor.MainActivity

class LifecycleWaiter(private val activity: MainActivity) {

    suspend fun waitForCreated() {
        val lifecycle = activity.lifecycle
        lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
            StartupCollector(activity).collect()
        }
    }
}
