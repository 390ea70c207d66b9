package ads2

import android.content.Context
import android.util.Log
import android.view.View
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

    /** Shows the native ad cached for [adUnitName], or hides the view when there is none. */
    fun showCachedAd(adUnitName: String, container: CustomNativeView) {
        val ad = adCache[adUnitName]
        if (ad == null) {
            AdHelper.hide(container)
        } else {
            container.nativeAd = ad
            container.visibility = View.VISIBLE
        }
    }

    fun notifyNativeLoaded(adUnitName: String, screenName: String, ad: Any, container: CustomNativeView) {
        adCache[adUnitName] = ad
        screenAds[screenName] = ad
        container.nativeAd = ad
        container.visibility = View.VISIBLE
    }

    /**
     * Walks the unit list. None of the native ad networks (AdMob/AdX, MAX, Inneractive, Mintegral)
     * is reachable from this build, so each unit fails and the callback gets null at the end.
     */
    fun loadNative(context: Context, adUnitName: String, unitIds: ArrayList<AdUnitItem>, callback: (Any?) -> Unit) {
        val unit = AdHelper.pickAdUnit(unitIds)
        if (unit == null) {
            callback(null)
            return
        }
        Log.d(LOG_TAG, "loadNative: $adUnitName ${AdNetwork.findByName(unit.adNetwork)} failed: network not available")
        loadNative(context, adUnitName, unitIds, callback)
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
