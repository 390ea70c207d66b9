package app.setup

import android.view.View
import app.state.ProgressIdle
import com.norribex.jaltanor.MainActivity

class StartupCollector(private val activity: MainActivity) {

    /**
     * Suspends for as long as the flow keeps being collected, and ends when the caller is
     * cancelled.
     */
    suspend fun collect() {
        activity.mainViewModel
            .bitmapStateFlow.collect {
                // The loading overlay shows while the state is anything but idle.
                activity.binding.alteringComponent.primary.visibility = if (it is ProgressIdle) View.GONE else View.VISIBLE
            }
    }
}
