package ads2

import admanager.AdLoadListener
import admanager.AdLoader
import android.content.Context
import android.util.Log
import android.view.View
import app.ads.NativeAdLoader
import com.norribex.jaltanor.admodule.data.AdUnitItem
import com.norribex.jaltanor.admodule.enums.AdNetwork
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import helper.AdHelper

/**
 * The native ad store: load states per screen, the native ad shown per screen and loaded ads by
 * unit name.
 */
class AdConstants2(val context: Context) {

    val loadStates = HashMap<String, LoadState>()
    val screenAds = HashMap<String, Any>()
    val adCache = HashMap<String, Any>()

    fun getConfigStore(): AdConfigStore = AdConfigStore.getSettingsStore(context)

    fun getLoadState(screenName: String): LoadState = loadStates.getOrPut(screenName) { LoadState() }

    /**
     * Loads a native ad for [adUnitName] along the unit list and shows it in [container]; when no
     * unit fills, the container is hidden.
     */
    fun loadAndShow(
        context: Context,
        adUnitName: String,
        unitIds: ArrayList<AdUnitItem>,
        screenName: String,
        container: CustomNativeView,
    ) {
        val state = getLoadState(screenName)
        state.isLoaded = false
        loadNative(context, adUnitName, unitIds) { ad ->
            state.isLoaded = true
            state.timeLoaded = System.currentTimeMillis()
            if (ad != null) {
                notifyNativeLoaded(adUnitName, screenName, ad, container)
            } else {
                AdHelper.hide(container)
            }
        }
    }

    /**
     * Preloads a native ad of the unit list [adUnitName] into the cache (the splash preloads units
     * marked allowPreLoad); the callback hears of the result.
     */
    fun load(context: Context, adUnitName: String, callback: AdLoadListener?) {
        val config = getConfigStore().getAdManager()
        val units = config?.let { AdHelper.getUnitIds(it, adUnitName) }
        if (config == null || !getConfigStore().isAdsEnabled() || units.isNullOrEmpty()) {
            callback?.onFailed("ads null, disabled or no unit for $adUnitName")
            return
        }
        loadNative(context, adUnitName, ArrayList(units)) { ad ->
            if (ad != null) {
                adCache[adUnitName] = ad
                callback?.onLoaded(ad as AdLoader)
            } else {
                callback?.onFailed("no fill for $adUnitName")
            }
        }
    }

    /** Shows the native ad cached for [adUnitName], or hides the view when there is none. */
    fun showCachedAd(adUnitName: String, container: CustomNativeView) {
        val ad = adCache[adUnitName]
        if (ad == null) {
            AdHelper.hide(container)
        } else {
            container.nativeAd = ad
            (ad as? AdLoader)?.bindView(container)
            container.visibility = View.VISIBLE
        }
    }

    fun notifyNativeLoaded(adUnitName: String, screenName: String, ad: Any, container: CustomNativeView) {
        adCache[adUnitName] = ad
        screenAds[screenName] = ad
        container.nativeAd = ad
        (ad as? AdLoader)?.bindView(container)
        container.visibility = View.VISIBLE
    }

    /**
     * Walks the unit list until a unit loads: AdMob and AdX units load through NativeAdLoader;
     * the other networks (MAX, Inneractive, Mintegral) have no native loader in the build and are
     * skipped. The callback gets the loader holding the ad, or null when no unit filled.
     */
    fun loadNative(context: Context, adUnitName: String, unitIds: ArrayList<AdUnitItem>, callback: (Any?) -> Unit) {
        val unit = AdHelper.pickAdUnit(unitIds)
        if (unit == null) {
            callback(null)
            return
        }
        when (AdNetwork.findByName(unit.adNetwork)) {
            AdNetwork.ADMOB, AdNetwork.ADX -> NativeAdLoader(unit.adUnit).loadAd(context, object : AdLoadListener {
                override fun onLoaded(loader: AdLoader) = callback(loader)

                override fun onFailed(message: String) {
                    Log.d(LOG_TAG, "loadNative: $adUnitName ${unit.adUnit} failed: $message")
                    loadNative(context, adUnitName, unitIds, callback)
                }
            })
            else -> {
                Log.d(LOG_TAG, "loadNative: $adUnitName ${unit.adNetwork} not available")
                loadNative(context, adUnitName, unitIds, callback)
            }
        }
    }

    companion object {
        @JvmField
        val TAG: String = "AdConstants2"

        @JvmField
        val LOG_TAG: String = "NativeAd"

        @JvmField
        var instance: AdConstants2? = null

        @JvmField
        val provider: InstanceProvider = AdController.factory

        @JvmStatic
        fun getInstance(context: Context): AdConstants2 = provider.getNativeAdStore(context)
    }
}
