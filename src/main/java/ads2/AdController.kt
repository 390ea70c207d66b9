/*
 * Routes app-open, native and banner ad requests through stores that are built lazily on first
 * use, with the settings store deciding whether any ad may load. The app-open and interstitial
 * managers are kept in static instance fields, so a second controller reuses them. Native and
 * banner loads are gated per screen: a new load starts only when that screen's load state is
 * marked loaded and its interval has elapsed. Otherwise native shows its cached ad and banner
 * reports a failure. The release and clear methods drop per-screen entries or whole stores.
 */
package ads2

import banner.BannerAdView
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import banner.BannerListener
import callback.AdListener
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import helper.AdHelper

class AdController(context: Context) {

    /**
     * Kind 0 of SingletonFactory yields the AppOpenManager. Like the other lazies, its factory
     * runs at most once per controller, on the first read of value.
     */
    val appOpenLazy: Lazy<Any> =
        lazy(SingletonFactory(context, 0))
    // DefaultValueSupplier(14) supplied the banner store; that merged class stays out of the build.
    val bannerStoreLazy: Lazy<Any> =
        lazy { BannerConstants.provide() }

    /**
     * Kind 1 yields the native ad store, cast to AdConstants2 wherever it is read.
     */
    val nativeStoreLazy: Lazy<Any> =
        lazy(SingletonFactory(context, 1))
    /**
     * Kind 2 yields the AdShower; only isAppOpenAdReady reads it.
     */
    val interstitialLazy: Lazy<Any> =
        lazy(SingletonFactory(context, 2))
    /**
     * Kind 3 falls to SingletonFactory's else branch and yields the AdConfigStore behind
     * getPreferences and isVip.
     */
    val settingsLazy: Lazy<Any> =
        lazy(SingletonFactory(context, 3))

    init {
        // Calling getPreferences here builds the settings store while the controller is
        // constructed rather than on first use; a null mmkv skips the read.
        getPreferences().mmkv?.getInt("purchase_case", 0)
    }

    companion object {
        @JvmField
        val TAG: String = AdController::class.java.simpleName

        @JvmField
        val factory = InstanceProvider()

        /**
         * Set by InstanceProvider.getAdController and cleared by release; create never stores into
         * it.
         */
        @JvmField
        var instance: AdController? = null

        /**
         * Both getInstance and getAdController return the stored controller, building it from the
         * given context only when none is stored yet.
         */
        @JvmStatic
        fun getInstance(context: Context): AdController = factory.getAdController(context)

        @JvmStatic
        fun getAdController(context: Context): AdController = factory.getAdController(context)

        /**
         * Unlike getInstance, this returns a fresh controller on each call and leaves instance
         * unchanged.
         */
        @JvmStatic
        fun create(context: Context): AdController = factory.create(context)
    }

    /** The interstitial runner; stop() keeps a running request from reaching its caller. */
    fun getLoader(): AppOpenManager = getAppOpenManager()

    /** Drops the shared controller, so the next getInstance builds a new one. */
    fun release() {
        // The identity check keeps a controller from create, or a replaced one, from clearing the
        // current shared controller.
        if (instance === this) instance = null
    }

    fun showBanner(
        activity: FragmentActivity,
        containerLayout: ViewGroup,
        key: String,
        callback: () -> Unit,
        tag: String
    ) {
        // The caller hears once, whether the banner loaded or failed.
        loadAndShowBannerByContext(activity, containerLayout, key, object : AdListener {
            override fun onLoaded() = callback()
            override fun onFailed(message: String) = callback()
        }, tag)
    }

    /**
     * The first call may construct the app-open manager through appOpenLazy; onComplete reaches it
     * wrapped in CallbackAdapter.
     */
    fun loadAppOpenAd(activity: FragmentActivity, adUnitName: String, onComplete: () -> Any?) {
        val appOpenManager = getAppOpenManager()
        appOpenManager.loadAndShowAd(activity, adUnitName, true, CallbackAdapter(onComplete))
    }

    /**
     * The cast holds because kind 0 of SingletonFactory builds an AppOpenManager.
     */
    fun getAppOpenManager(): AppOpenManager = appOpenLazy.value as AppOpenManager

    fun getPreferences(): AdConfigStore = settingsLazy.value as AdConfigStore

    fun loadNativeAd(
        context: Context,
        adView: CustomNativeView,
        key: String,
        tag: String
    ) {
        val container = adView
        val adUnitName = key
        val screenName = tag
        val cache = nativeStoreLazy.value as AdConstants2
        val adSdk = cache.getConfigStore().getAdManager()

        // With no ad manager, or with ads turned off, the slot is hidden and nothing loads.
        if (adSdk == null || !cache.getConfigStore().isAdsEnabled()) {
            AdHelper.hide(container)
            return
        }

        val adCollection = AdHelper.findPlacement(adSdk, adUnitName)
        // A missing or disabled placement for this key also hides the slot.
        if (adCollection == null || !adCollection.enable) {
            AdHelper.hide(container)
            return
        }

        val interval = adSdk.nativeInterval
        val bag = cache.getLoadState(screenName)
        // Intervals are compared with currentTimeMillis differences, so they are in milliseconds.
        // Example: interval 30000, timeLoaded 1000, now 31000 gives 30000 >= 30000, so it reloads;
        // at now 30999 it does not. A state not marked loaded is never expired here and goes to
        // showCachedAd.
        val isExpired = bag.isLoaded && (System.currentTimeMillis() - bag.timeLoaded >= interval)

        if (isExpired) {
            val unitsId = AdHelper.getUnitIds(adSdk, adCollection.adsUnit)
            if (unitsId != null && unitsId.isNotEmpty()) {
                container.visibility = View.VISIBLE
                // The load uses the placement's adsUnit, falling back to the requested key when
                // that is null. The cached branch below always uses the requested key.
                val resolvedUnit = adCollection.adsUnit ?: adUnitName
                val unitIds = ArrayList(unitsId)
                cache.loadAndShow(context, resolvedUnit, unitIds, screenName, container)
            } else {
                AdHelper.hide(container)
            }
        } else {
            cache.showCachedAd(adUnitName, container)
        }
    }

    /**
     * Only this screen's screenAds entry goes; its load state and the store's ad cache stay.
     */
    fun releaseNative(screenName: String) {
        val cache = nativeStoreLazy.value as AdConstants2
        cache.screenAds.remove(screenName)
    }

    fun loadAndShowBannerByContext(
        activity: FragmentActivity,
        container: ViewGroup,
        adUnitName: String,
        listener: AdListener,
        screenName: String
    ) {
        val bannerCache = bannerStoreLazy.value as BannerConstants
        val appContext = activity
        // The settings come from the provider with the activity as context, not from settingsLazy.
        val prefs = AdConfigStore.provider.getSettingsStore(appContext)

        val adSdk = prefs.getAdManager()

        // Every early exit below reports through listener.onFailed. All exits except the interval
        // check also hide the container.
        if (adSdk == null || !prefs.isAdsEnabled()) {
            Log.d(BannerConstants.TAG, "loadAndShowBannerByContext: ads null or disable ")
            AdHelper.hide(container)
            listener.onFailed("Ads is null or disable")
            return
        }

        // Example with bannerInterval 60000: if loaded at 0, a call at 45000 fails and leaves the
        // shown banner alone, and a call at 60000 goes on.
        val interval = adSdk.bannerInterval
        val bag = bannerCache.getLoadState(screenName)
        // A banner still within its interval or still loading is kept, and the listener hears a failure.
        if (!bag.isLoaded || System.currentTimeMillis() - bag.timeLoaded < interval) {
            listener.onFailed("Banner interval not passed or load in progress")
            return   // interval chưa qua, cứ giữ banner cũ
        }

        val adCollection = AdHelper.findPlacement(adSdk, adUnitName)
        if (adCollection == null) {
            Log.d(BannerConstants.TAG, "loadAndShowBannerByContext: adCollection null")
            AdHelper.hide(container)
            listener.onFailed("adCollection null")
            return
        }

        if (!adCollection.enable) {
            Log.d(BannerConstants.TAG, "loadAndShowBannerByContext: adCollection disable")
            AdHelper.hide(container)
            listener.onFailed("adCollection disable")
            return
        }

        val ids = AdHelper.getUnitIds(adSdk, adCollection.adsUnit)
        if (ids == null || ids.isEmpty()) {
            Log.d(BannerConstants.TAG, "loadAndShowBannerByContext: unitsId isNullOrEmpty")
            AdHelper.hide(container)
            listener.onFailed("unitsId isNullOrEmpty")
            return
        }

        // Marking the state unloaded before loadBanner makes any call for this screen during the
        // load fail the interval check above.
        bannerCache.getLoadState(screenName).isLoaded = false

        val unitIds = ids.toMutableList()
        bannerCache.loadBanner(
            activity,
            adUnitName,
            unitIds,
            container,
            adCollection.collapsible,
            screenName,
            adCollection.position,
            BannerListener(
                listener,
                bannerCache,
                screenName,
                adUnitName,
                activity,
                container,
                adCollection
            )
        )
    }

    fun isAppOpenAdReady(): Boolean {
        val appManager = getAppOpenManager()
        // A showing app-open ad counts as ready and returns before the interstitial lazy is
        // touched.
        if (appManager.isShowingAd) return true
        // creates the interstitial manager; it adds no showing state of its own
        interstitialLazy.value as AdShower
        return false
    }

    fun releaseBanner(screenName: String) {
        val cache = bannerStoreLazy.value as BannerConstants
        // Removes the load state, destroys the stored view if there is one, then drops its entry.
        // A missing screen does nothing, and a stored value that is not a BannerAdView makes the
        // cast throw.
        cache.loadStates.remove(screenName)
        val banners = cache.bannerViews
        val banner = banners[screenName] as BannerAdView?
        banner?.destroy()
        banners.remove(screenName)
    }

    fun clearAll() {
        // Reading the manager here builds it if appOpenLazy was not yet used, then empties its
        // cache.
        getAppOpenManager().adCache.clear()

        // Nulling the static instance affects only later lookups. This controller's appOpenLazy
        // still holds the emptied manager, and the same holds for the native store below.
        AppOpenManager.instance = null

        val cache: AdConstants2 = nativeStoreLazy.value as AdConstants2

        cache.screenAds.clear()
        cache.loadStates.clear()

        cache.adCache.clear()
        AdConstants2.instance = null

        val bannerCache = bannerStoreLazy.value as BannerConstants
        // Only banner load states are cleared here; stored banner views stay.
        bannerCache.loadStates.clear()
    }

    fun isVip(): Boolean {
        val preferences = getPreferences()
        // False when there is no mmkv store or the flag was never written.
        return preferences.mmkv?.getBoolean("KEY_IS_VIP", false) ?: false
    }
}
