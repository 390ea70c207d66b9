package ads2

import adcallback.AdInfo
import adcallback.AdLoadResultCallback
import adcallback.AdShowCallback
import adapi.InterstitialController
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
        val listener = object : AdShowListener {
            override fun onShowed(network: AdNetwork) {
                isShowingAd = true
                if (!isStopped) callback?.onAdShown(network)
            }

            override fun onDismissed(network: AdNetwork) {
                isShowingAd = false
                if (!isStopped) callback?.onAdDismissed(AdInfo(network))
            }

            override fun onShowFailed(message: String) {
                isShowingAd = false
                Log.d(TAG, "loadAndShowAd: $adUnitName $message")
                if (!isStopped) callback?.onAdShowFailed(message)
            }
        }
        // An ad loaded ahead for this placement is shown at once; otherwise the units are loaded.
        val cached = adCache.remove(adUnitName) as InterstitialController?
        if (cached != null) {
            cached.showInterstitial(activity, ShowListenerAdapter(listener))
            return
        }
        val shower = AdController.getAdController(context).interstitialLazy.value as AdShower
        shower.showAd(activity, adUnitName, ArrayList(units), listener)
    }

    fun show(activity: FragmentActivity, adUnitName: String, callback: AdShowCallback?) =
        loadAndShowAd(activity, adUnitName, true, callback)

    /**
     * Preloads the placement: the first unit that loads is kept in adCache for the next show of
     * [adUnitName]. A placement already loaded is not loaded again.
     */
    fun load(activity: FragmentActivity, adUnitName: String, callback: AdLoadResultCallback?) {
        isStopped = false
        val units = unitsFor(adUnitName) ?: run {
            callback?.onAdLoadFailed(ErrorCode("ads null, disabled or vip", -1))
            return
        }
        if (adCache.containsKey(adUnitName)) {
            callback?.onAdLoaded(AdNetwork.ADMOB)
            return
        }
        val shower = AdController.getAdController(context).interstitialLazy.value as AdShower
        shower.showAd(activity, adUnitName, ArrayList(units), object : AdShowListener {
            override fun onShowFailed(message: String) {
                Log.d(TAG, "load: $adUnitName $message")
                if (!isStopped) callback?.onAdLoadFailed(ErrorCode(message, -1))
            }
        }) { controller, network ->
            if (!isStopped) {
                adCache[adUnitName] = controller
                callback?.onAdLoaded(network)
            }
        }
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

/** Passes the shown, closed and not-shown events of a loaded interstitial on to AdShower's listener. */
private class ShowListenerAdapter(val listener: AdShowListener) : adapi.AdShowCallback {
    override fun onAdShowed(network: AdNetwork) = listener.onShowed(network)
    override fun onAdDismissed(network: AdNetwork) = listener.onDismissed(network)
    override fun onAdFailedToShow(message: String?) = listener.onShowFailed(message ?: "show failed")
    override fun onAdNotShown(network: AdNetwork) = listener.onShowFailed("ad not shown")
}
