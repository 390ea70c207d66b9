/*
 * Keeps one app-open ad and decides when to show it, using the activity lifecycle to know which
 * screen is in front. Building the manager registers it for lifecycle callbacks, so
 * currentActivity follows each created, started, resumed or saved activity and is cleared when
 * that same activity is destroyed. loadAd passes an AdLoadCallback to the ad library.
 * showAdIfAvailable later checks VIP status, excluded screens, the time since the last show and
 * isAdAvailable. The show itself is posted to the main thread and runs on whichever activity is
 * current at that moment.
 */
package app.ads

import adapi.AdResult
import adapi.AdShowCallback
import ads2.AdConfigStore
import ads2.AdController
import ads2.InstanceProvider
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import handlers.AdCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import remoteconfig.RemoteConfigValues
import java.util.Date

/**
 * Manager class to load and show app open ads based on lifecycle events.
 */
class AppOpenAdManager(val application: Application) : AdResult,
    Application.ActivityLifecycleCallbacks {

    var appOpenAd: AppOpenAd? = null
    var loadCallbackHolder: AdLoadCallback? = null
    /**
     * Epoch milliseconds of the last load; while it stays 0, wasLoadTimeLessThanNHoursAgo counts
     * the whole current epoch time as age and fails.
     */
    var loadTimeMillis: Long = 0
    /**
     * isAdAvailable treats no ad as available while this is true.
     */
    var isLoading: Boolean = false
    var currentActivity: Activity? = null
    var showCallback: AdShowCallback? = null
    /**
     * Compared with the current time against openInterval; at 0 the first check passes for any
     * real clock.
     */
    var lastShowTimeMillis: Long = 0
    val excludedActivityFilter: List<String> = emptyList()

    /** Set by the paywall while it is open; AdConstants shows no app-open ad then. */
    var isPaused: Boolean = false
    /** The activity filter the app sets at start (JaltaNorApp). */
    var androidLifecycleObserver: Any? = null

    /**
     * Load an ad.
     */
    override fun loadAd(adUnit: String, callback: AdCallback): AdResult {
        val forwardingCallback = ForwardingAdCallback(callback, 0)
        if (adUnit == null) {
            forwardingCallback.onFailure(NullPointerException("Unit id null or empty"))
        } else {
            Log.d(TAG, "isAdAvailable: "+isAdAvailable())
            // The load callback is kept in a field, so the same instance is passed to
            // AppOpenAd.load below and stays referenced while the load runs.
            loadCallbackHolder = AdLoadCallback(this, forwardingCallback, adUnit)
            // Whitespace is trimmed before the request; for example " unit " becomes "unit".
            val unitId = adUnit.trim()
            val requestBuilder = AdRequest.Builder()
            val adRequest = requestBuilder.build()
            AppOpenAd.load(
                application,
                unitId,
                adRequest,
                loadCallbackHolder!!
            )
        }
        // Returns the manager itself, so the call can be chained.
        return this
    }

    /**
     * Shows the ad if one is loaded and enough time has passed since the last one.
     */
    override fun showAdIfAvailable(callback: AdShowCallback?) {
        // The callback is stored before any check, so it is replaced even when no ad ends up
        // shown.
        showCallback = callback

        val settings = AdConfigStore.getSettingsStore(application).getAdManager()
        // Interval in milliseconds; with no stored setting the default is 10000, which is 10
        // seconds between shows.
        val openInterval = settings?.openInterval ?: 10000L
        // Reads the open delay from remote config; the value itself is not used.
        val remoteConfigValues: RemoteConfigValues by lazy { RemoteConfigValues() }
        remoteConfigValues.getRemoteConfig().getLong("delay_time_open_activity")
        val currentTimeMillis = System.currentTimeMillis()

        // The branches below are tried in order and the first match wins: VIP user, excluded
        // activity, filter list, then timing and availability.
        val isVip = AdController.getAdController(application).isVip()
        if (isVip) {
            Log.d(TAG, "showAdIfAvailable: User vip")
        } else if (isCurrentActivityExcluded()) {
            Log.d(TAG, "showAdIfAvailable: $currentActivity")
            Log.d(TAG, "showAdIfAvailable: currentActivity not show")
        } else if (currentActivity != null && excludedActivityFilter.contains(
                currentActivity!!::class.java.simpleName
            )
        ) {
            // Filtered activity: no ad is shown.
        } else {
            // Example: last show at 50000 and now 58000 gives 8000, below the 10000 default, so
            // only "not time show" is logged.
            if (currentTimeMillis - lastShowTimeMillis >= openInterval) {

                if (!isShowingAd && isAdAvailable()) {
                    // The listener is attached before showing, so this ad's full-screen events go
                    // to an AdEventListener built around this manager.
                    val fullScreenCallback = AdEventListener(this, 0)
                    appOpenAd?.let { it.fullScreenContentCallback = fullScreenCallback }
                    val handler = Handler(Looper.getMainLooper())
                    // The show waits 100 ms on the main looper, and currentActivity is read again
                    // when it runs, so nothing shows if it was cleared meanwhile.
                    handler.postDelayed({
                        currentActivity?.let { appOpenAd?.show(it) }
                    }, 100)
                } else {
                    Log.d(TAG, "showAdIfAvailableDirect: " + !(isShowingAd || !isAdAvailable()))
                }
            } else {
                Log.d(
                    TAG,
                    "showAdIfAvailable admob: not time show"
                )
            }
        }
    }

    /**
     * Check if ad exists and can be shown.
     */
    fun isAdAvailable(): Boolean {
        var adOpen = false
        var adBackground = false
        try {
            adOpen = AdController.getAdController(application).isAppOpenAdReady()
            adBackground = AdController.getAdController(application).isAppOpenAdReady()
        } catch (e: Exception) {
            e.printStackTrace()
            adOpen = false
            adBackground = false
        }
        val isFetch = AdConfigStore.getSettingsStore(application).isFetched()
        // True only when an ad object is held, settings were fetched, the load is under 4 hours
        // old, nothing is loading and the controller reports no app-open ad ready; if the
        // controller throws, it counts as not ready.
        return appOpenAd != null && isFetch && wasLoadTimeLessThanNHoursAgo(4) && !adOpen && !adBackground && !isLoading
    }

    fun isCurrentActivityExcluded(): Boolean {
        // With no current activity, nothing is excluded.
        val activity = currentActivity ?: return false
        val simpleName = activity.javaClass.simpleName
        // Matches by exact simple class name, so a name that includes the package does not match.
        return excludedActivityNames.any { it == simpleName }
    }

    /**
     * Checks whether the ad was loaded less than [numHours] hours ago.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference = Date().time - loadTimeMillis
        // With numHours 4 the limit is 14400000 ms, so an ad loaded 3 h 59 min ago passes and one
        // loaded exactly 4 h ago does not.
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /**
     * Simple class names of activities on which showAdIfAvailable shows nothing; empty until
     * assigned.
     */
    var excludedActivityNames: List<String> = emptyList()

    companion object {
        // Shared manager; getInstance fills it once and is synchronized, so concurrent first calls
        // create only one.
        var instance: AppOpenAdManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(application: Application): AppOpenAdManager =
            instance ?: AppOpenAdManager(application).also { instance = it }

        // Lives in the companion, so every instance shares it; showAdIfAvailable will not start a
        // show while it is true.
        var isShowingAd: Boolean = false
        val TAG = InstanceProvider.TAG
    }

    init {
        // Every constructor call registers again, so building a second manager directly adds a
        // second lifecycle listener.
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity

    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
        Log.d(TAG, "onActivityCreated: $currentActivity")
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is the current one.
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    /**
     * Pausing and stopping keep currentActivity, so a backgrounded activity stays current until
     * another arrives or it is destroyed.
     */
    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }
}
