package admanager

import android.app.Application

/**
 * The application-wide ad state; the splash marks itself finished here.
 */
class AppAdManager private constructor(val application: Application) {
    @Volatile
    var isSplashFinished = false

    companion object {
        @Volatile
        private var instance: AppAdManager? = null

        @JvmStatic
        fun getInstance(application: Application): AppAdManager =
            instance ?: synchronized(this) { instance ?: AppAdManager(application).also { instance = it } }
    }
}
