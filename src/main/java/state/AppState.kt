package state

import android.app.Application

/** App-wide UI state kept for the process. */
class AppState private constructor() {
    /** Set once the home screen has been shown; the result screen's success dialog is then behind the user. */
    var hasSeenSuccessDialog = false

    companion object {
        private var instance: AppState? = null

        @JvmStatic
        @Synchronized
        fun getInstance(application: Application): AppState = instance ?: AppState().also { instance = it }
    }
}
