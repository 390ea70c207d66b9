package app.ads2

import android.app.Application

/**
 * The app-level analytics/ad host created with the ads (AdConstants.analyticsHost). The paywall
 * pauses it; androidLifecycleObserver is the activity filter the app sets at start.
 */
class AnalyticsHost(val application: Application) {
    var isPaused: Boolean = false
    var androidLifecycleObserver: Any? = null

    class Provider {
        @Synchronized
        fun getInstance(application: Application): AnalyticsHost =
            instance ?: AnalyticsHost(application).also { instance = it }
    }

    companion object {
        @JvmField
        var instance: AnalyticsHost? = null

        @JvmField
        val provider = Provider()
    }
}
