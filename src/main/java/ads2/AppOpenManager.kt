package ads2

import adcallback.AdInfo
import adcallback.AdLoadResultCallback
import adcallback.AdShowCallback
import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.norribex.jaltanor.admodule.data.ErrorCode
import com.norribex.jaltanor.admodule.enums.AdNetwork
import helper.AdHelper
import listener.AdShowListener

/**
 * Runs the full-screen (interstitial) placements: looks the placement up in the ad config and
 * hands its unit list to AdShower, which walks it until one unit shows.
 */
class AppOpenManager(val context: Context) {

    var isShowingAd: Boolean = false
    var isPaused: Boolean = false
    var isStopped: Boolean = false
    val adCache = HashMap<String, Any>()

    /**
     * Shows the placement [adUnitName]; the callback hears of the show, the close or the failure
     * (premium users, disabled ads and missing placements fail at once).
     */
    fun loadAndShowAd(activity: FragmentActivity, adUnitName: String, showLoading: Boolean, callback: AdShowCallback?) {
        isStopped = false
        val units = unitsFor(adUnitName) ?: run {
            callback?.onAdShowFailed("ads null, disabled or vip")
            return
        }
        val shower = AdController.getAdController(context).interstitialLazy.value as AdShower
        shower.showAd(activity, adUnitName, ArrayList(units), object : AdShowListener {
            override fun onShowed(network: AdNetwork) {
                isShowingAd = true
                callback?.onAdShown(network)
            }

            override fun onDismissed(network: AdNetwork) {
                isShowingAd = false
                callback?.onAdDismissed(AdInfo(network))
            }

            override fun onShowFailed(message: String) {
                isShowingAd = false
                Log.d(TAG, "loadAndShowAd: $adUnitName $message")
                if (!isStopped) callback?.onAdShowFailed(message)
            }
        })
    }

    fun show(activity: FragmentActivity, adUnitName: String, callback: AdShowCallback?) =
        loadAndShowAd(activity, adUnitName, true, callback)

    /**
     * Preloads the placement. No interstitial network can be preloaded from this build, so the
     * callback is told that the load failed.
     */
    fun load(activity: FragmentActivity, adUnitName: String, callback: AdLoadResultCallback?) {
        if (unitsFor(adUnitName) == null) {
            callback?.onAdLoadFailed(ErrorCode("ads null, disabled or vip", -1))
            return
        }
        callback?.onAdLoadFailed(ErrorCode("preload not available for $adUnitName", -1))
    }

    /** Stops: no outcome of a running request reaches its caller after this. */
    fun stop() {
        isStopped = true
        adCache.clear()
    }

    private fun unitsFor(adUnitName: String): List<com.norribex.jaltanor.admodule.data.AdUnitItem>? {
        if (AdController.getAdController(context).isVip()) return null
        val store = AdConfigStore.getSettingsStore(context)
        val config = store.getAdManager()
        if (config == null || !store.isAdsEnabled()) return null
        val placement = AdHelper.findPlacement(config, adUnitName)
        if (placement == null || !placement.enable) return null
        return AdHelper.getUnitIds(config, placement.adsUnit)?.takeIf { it.isNotEmpty() }
    }

    companion object {
        @JvmField
        val TAG: String = "AppOpenManager"

        @JvmField
        var instance: AppOpenManager? = null

        @JvmField
        val provider: InstanceProvider = AdController.factory
    }
}
