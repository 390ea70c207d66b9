package appads

import android.app.Application

/**
 * The application-wide ad manager created with the ads (AdConstants.adManager). The paywall pauses
 * it; androidLifecycleObserver is the activity filter the app sets at start.
 */
class ApplicationAdManager(val application: Application) {
    var isPaused: Boolean = false
    var androidLifecycleObserver: Any? = null

    class Provider {
        @Synchronized
        fun getInstance(application: Application): ApplicationAdManager =
            instance ?: ApplicationAdManager(application).also { instance = it }
    }

    companion object {
        @JvmField
        var instance: ApplicationAdManager? = null

        @JvmField
        val provider = Provider()
    }
}
