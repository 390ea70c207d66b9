package adloading

import adapi.AdShowCallback
import adapi.InterstitialController
import adapi.InterstitialLoadListener
import ads2.AdShower
import androidx.fragment.app.FragmentActivity
import com.norribex.jaltanor.admodule.data.AdUnitItem
import com.norribex.jaltanor.admodule.data.ErrorCode
import com.norribex.jaltanor.admodule.enums.AdNetwork
import listener.AdShowListener

/**
 * One step of AdShower's waterfall: the unit being tried, the caller's listener and the units
 * left. A unit that loads is shown at once (or, for a preload, handed to [onReady]); a unit that
 * fails hands over to the next one.
 */
class ComponentContainer(
    val placement: String,
    val adUnitItem: AdUnitItem,
    val callback: AdShowListener,
    val adNetworksQueue: ArrayList<AdUnitItem>,
    val shower: AdShower,
    val activity: FragmentActivity,
    val onReady: ((InterstitialController, AdNetwork) -> Unit)? = null,
) : InterstitialLoadListener {

    override fun onLoaded(controller: InterstitialController) {
        onReady?.let {
            it(controller, AdNetwork.findByName(adUnitItem.adNetwork) ?: AdNetwork.ADMOB)
            return
        }
        controller.showInterstitial(activity, object : AdShowCallback {
            override fun onAdShowed(network: AdNetwork) = callback.onShowed(network)
            override fun onAdDismissed(network: AdNetwork) = callback.onDismissed(network)
            override fun onAdFailedToShow(message: String?) = callback.onShowFailed(message ?: "show failed")
            override fun onAdNotShown(network: AdNetwork) = callback.onShowFailed("ad not shown")
        })
    }

    override fun onLoadFailed(error: ErrorCode) {
        next()
    }

    /** Tries the next unit of the queue; AdShower reports the failure once none is left. */
    fun next() {
        shower.showAd(activity, placement, adNetworksQueue, callback, onReady)
    }
}
