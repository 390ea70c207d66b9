/*
 * Holds the app-wide ad objects as lazy values and reacts when the process returns to the
 * foreground. Each lazy runs its factory on first access, so no object exists until something
 * reads it. onStart asks the app-open manager to show. show(key) preloads a placement's first unit
 * through that same manager and reports back through a caching listener.
 */
package ads2

import android.app.Application
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads.AppOpenAdManager
import app.ads2.AnalyticsHost
import appads.ApplicationAdManager
import callback.AdListener2
import handlers.AdCallback
import helper.AdHelper
import listener.AdResult

/**
 * The app-wide ad entry, observing the process lifecycle: on each return to the foreground it
 * shows an app-open ad unless the paywall has paused the app-open manager.
 */
class AdConstants(val application: Application) : DefaultLifecycleObserver {

    /**
     * Each value's factory runs once, on its first read; later reads return the same object, cast
     * to the declared type.
     */
    val settings: Lazy<AdConfigStore> = lazy { AppSingletonFactory(this, 0).invoke() as AdConfigStore }
    val appOpenAdManager: Lazy<AppOpenAdManager> = lazy { AppSingletonFactory(this, 1).invoke() as AppOpenAdManager }
    val analyticsHost: Lazy<AnalyticsHost> = lazy { AppSingletonFactory(this, 2).invoke() as AnalyticsHost }
    val adManager: Lazy<ApplicationAdManager> = lazy { AppSingletonFactory(this, 3).invoke() as ApplicationAdManager }
    val appOpenManager: Lazy<AppOpenManager> = lazy { SingletonFactory(application, 0).invoke() as AppOpenManager }

    val loadedAds = HashMap<String, Any>()

    override fun onStart(owner: LifecycleOwner) {
        val manager = appOpenAdManager.value
        // With a null callback, no caller learns whether an ad was shown.
        if (!manager.isPaused) manager.showAdIfAvailable(null)
    }

    /**
     * Preloads the app-open unit list [key]; the loaded ad is kept in loadedAds.
     */
    fun show(key: String, callback: AdListener2?) {
        val listener = CachingAdListener(this, key, callback, 0)
        val store = settings.value
        val config = store.getAdManager()
        // Only the first unit of the list is tried; if it fails, later units are not tried.
        val unit = config?.let { AdHelper.getUnitIds(it, key) }?.firstOrNull()?.adUnit
        // isAdsEnabled is false for a VIP user, so premium users also fail here, before any load
        // starts.
        if (config == null || !store.isAdsEnabled() || unit == null) {
            // The exception is not thrown; it is only passed to the listener as the failure value.
            listener.onAdFailedToLoad(NullPointerException("ads null, disabled or no unit for $key"))
            return
        }
        appOpenAdManager.value.loadAd(unit, object : AdCallback {
            // The load result is narrowed to the result type the caching listener accepts.
            override fun onSuccess(result: AdResult) = listener.onAdLoaded(result as callback.AdResult)
            override fun onFailure(error: NullPointerException) = listener.onAdFailedToLoad(error)
        })
    }

    companion object {
        @JvmField
        val TAG: String = "AdConstants"

        @JvmField
        var instance: AdConstants? = null

        @JvmStatic
        fun initAds(application: Application): AdConstants {
            Log.d(TAG, "initAds")
            // AdController.factory builds the returned object.
            return AdController.factory.initAds(application)
        }
    }
}
