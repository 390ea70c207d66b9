/*
 * Shows an ad for a placement and loads rewarded ads, each from a queue of ad units. showAd picks
 * one unit with AdHelper.pickAdUnit and builds the manager for its network (AdMob, MAX or
 * Inneractive). It wraps the request in a ComponentContainer and hands that to the manager's show.
 * loadAdUnits consumes its list from the front and retries the next unit on each failure. Failures
 * caught here go to the caller's callback.
 */
package ads2

import admanager.BaseAdManager
import admob.AdmobAdManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ads2.InneractiveAdManager
import app.core.MaxAdManager
import com.norribex.jaltanor.admodule.data.AdUnitItem
import com.norribex.jaltanor.admodule.enums.AdNetwork
import adloading.ComponentContainer
import adapi.InterstitialController
import admanager.AdResultCallback
import androidx.lifecycle.lifecycleScope
import app.ads.loadRewardedAd
import helper.AdHelper
import kotlinx.coroutines.launch
import lambda.InitializerLambda
import listener.AdShowListener
import rewardad.RewardAdManager

class AdShower(private val context: Context) {

    /** The ad settings store (AdConfigStore). */
    val manager: Lazy<Any?> = lazy(InitializerLambda(this, 9))

    /** Rewarded ads loaded ahead, by unit list key. */
    val cache = hashMapOf<Any, Any>()

    companion object {

        internal var instance: AdShower? = null

        internal val provider: InstanceProvider = AdController.factory
    }

    fun showAd(
        activity: FragmentActivity,
        placement: String,
        adNetworksQueue: ArrayList<AdUnitItem>,
        callback: AdShowListener,
        onReady: ((InterstitialController, AdNetwork) -> Unit)? = null,
    ) {

        // A null pick ends the call here: no manager is built and the listener hears "ad unit
        // null".
        val adUnitItem = AdHelper.pickAdUnit(adNetworksQueue) ?: run {

            callback.onShowFailed("ad unit null")
            return
        }

        // Any network name that findByName maps to none of these three ends in "ad manager null"
        // before anything is shown.
        val adManager: BaseAdManager = when (AdNetwork.findByName(adUnitItem.adNetwork)) {
            AdNetwork.ADMOB -> AdmobAdManager(adUnitItem.adUnit, 4)
            AdNetwork.MAX -> MaxAdManager(adUnitItem.adUnit, 7)
            AdNetwork.Inneractive -> InneractiveAdManager(adUnitItem.adUnit)
            else -> null
        } ?: run {

            callback.onShowFailed("ad manager null")
            return
        }

        // The container carries the whole queue and this AdShower as well as the chosen unit, so
        // the manager's show path can reach all of them.
        val container = ComponentContainer(
            placement,
            adUnitItem,
            callback,
            adNetworksQueue,
            this,
            activity,
            onReady
        )

        adManager.show(activity, container)
    }

    /**
     * Loads a rewarded ad from the first AdMob unit of [adUnits] that fills; the callback hears of
     * the load or of the last failure. The other networks have no rewarded loader in the build.
     */
    fun loadAdUnits(activity: FragmentActivity, key: String, adUnits: MutableList<AdUnitItem>, callback: AdResultCallback) {
        // removeFirstOrNull shrinks the caller's own list, so every attempt uses up one unit. On
        // an empty list the callback is told at once.
        val unit = adUnits.removeFirstOrNull() ?: run {
            callback.onAdFailedToLoad("no rewarded unit left for $key")
            return
        }
        // Non-AdMob units and units with a null or empty id are dropped without a load. Recursion
        // then moves on, at most once per remaining unit.
        if (AdNetwork.findByName(unit.adNetwork) != AdNetwork.ADMOB || unit.adUnit.isNullOrEmpty()) {
            loadAdUnits(activity, key, adUnits, callback)
            return
        }
        // The load runs in the activity's lifecycleScope, so it is cancelled when that lifecycle
        // is destroyed.
        activity.lifecycleScope.launch {
            loadRewardedAd(RewardAdManager(unit.adUnit), activity, object : AdResultCallback {
                override fun onAdLoaded(manager: RewardAdManager) = callback.onAdLoaded(manager)

                override fun onAdFailedToLoad(message: String) {
                    // For example, with [MAX, AdMob a, AdMob b], MAX is skipped and a is tried. If
                    // a fails, b is tried; if b fails too, b's own message is reported.
                    if (adUnits.isEmpty()) callback.onAdFailedToLoad(message)
                    else loadAdUnits(activity, key, adUnits, callback)
                }
            })
        }
    }
}
