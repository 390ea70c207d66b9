package app.setup

import G8.C_2
import com.norribex.jaltanor.MainActivity

class StartupCollector(private val activity: MainActivity) {

    /**
     * Suspends for as long as the flow keeps being collected, and ends when the caller is
     * cancelled.
     */
    suspend fun collect() {
        activity.mainViewModel.value
            .bitmapStateFlow.collect(C_2(activity, 8))
    }
}
