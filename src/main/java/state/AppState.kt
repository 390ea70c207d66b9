package state

import android.app.Application

/** App-wide UI state kept for the process. */
class AppState private constructor() {
    /** Whether the success dialog counts as seen; the home screen sets it. */
    var hasSeenSuccessDialog = false

    companion object {
        private var instance: AppState? = null

        @JvmStatic
        @Synchronized
        fun getInstance(application: Application): AppState = instance ?: AppState().also { instance = it }
    }
}
