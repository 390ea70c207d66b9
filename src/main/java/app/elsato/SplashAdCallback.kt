/*
 * A callback run as a Function0 whose `index` picks the behaviour: 0 loads the splash interstitial
 * and then preloads every configured ad placement that allows it, and any other index advances the
 * splash fragment. SplashAdsInitializer passes it to AdsInitializer with index 0. Preloading walks
 * the ad manager's unit map, looks only at the first unit of each placement and dispatches on its
 * type string. The rewarded case checks config, enablement, unit list and cache inline, and
 * reports each failure to a CallbackAdapter.
 */
package app.elsato

import android.util.Log
import com.norribex.jaltanor.admodule.data.AdsType
import com.norribex.jaltanor.ui.fragment.SplashFragment
import helper.AdHelper
import app.ads.callback.RewardedLoadCallback
import ads2.AdConfigStore
import ads2.AdConstants
import ads2.AdConstants2
import ads2.AdController
import ads2.AdShower
import ads2.CallbackAdapter

/**
 * Any index other than 0 takes the proceedToNext branch.
 */
internal class SplashAdCallback(
    @JvmField val fragment: SplashFragment,
    @JvmField val index: Int,
) : Function0<Unit> {
    /* Once an app network has been initialized, the app may proceed to load ads. */
    override fun invoke() {
        when (index) {
            0 -> {
                val fragment = fragment
                // Needs both an attached activity and a non-null adManager. If either is missing,
                // nothing loads, and this branch does not advance the splash.
                fragment.activity?.let { it ->
                    fragment.adManager?.let { adMgr ->
                        val callback = SplashInterLoadCallback(fragment, 7, it)
                        adMgr.getAppOpenManager().load(it, "inter_splash", callback)

                        // The non-empty check uses the list read here, but the loop reads
                        // getAdManager() again. Each entry key is a placement name and each value
                        // a list of unit items.
                        adMgr.getPreferences().getAdManager()?.adUnitList?.takeIf { it.isNotEmpty() }?.let { adUnitList ->
                            adMgr.getPreferences().getAdManager()!!.adUnitList.forEach { entry ->
                                entry.value?.let { adUnits ->
                                    val firstInfo = adUnits.firstOrNull()
                                    // Only the first unit of each placement is checked, so a null
                                    // or empty list, or allowPreLoad false, skips the placement.
                                    firstInfo?.takeIf { it.allowPreLoad }?.let { adUnitItem ->
                                        Log.d(
                                            AdController.TAG,
                                            "preLoadAdsUnit: $adUnitItem"
                                        )
                                        // adsType is matched against each AdsType's nameType
                                        // string, and a type matching none of the four cases is
                                        // skipped.
                                        when (adUnitItem.adsType) {
                                            AdsType.INTERSTITIAL.nameType ->
                                                adMgr.getAppOpenManager().load(it, entry.key, null)

                                            // OPEN placements are passed to AdConstants.instance's
                                            // show, with no callback.
                                            AdsType.OPEN.nameType ->
                                                AdConstants.instance!!.show(entry.key, null)

                                            AdsType.NATIVE.nameType ->
                                                (adMgr.nativeStoreLazy.value as AdConstants2).load(
                                                    it,
                                                    entry.key,
                                                    null
                                                )

                                            // Rewarded placements need ad config present, ads
                                            // enabled, a non-empty unit list and no cached entry
                                            // for the key. Each failed condition reports its own
                                            // message to fallbackListener.onError instead of
                                            // loading.
                                            AdsType.REWARDED.nameType -> {
                                                val value = adMgr.interstitialLazy.value as AdShower
                                                val key = entry.key

                                                val fallbackListener = CallbackAdapter(null)

                                                val old = (value.manager.value as AdConfigStore).getAdManager()
                                                if (old != null && (value.manager.value as AdConfigStore).isAdsEnabled()) {
                                                    val ids = AdHelper.getAdUnitList(old, key)
                                                    val items = ids?.let {
                                                        // The unit list is copied into a mutable list, and
                                                        // an empty result counts the same as null.
                                                        it.toMutableList() }?.takeIf { it.isNotEmpty() }

                                                    if (items != null) {

                                                        // The cache is keyed by placement name, so a
                                                        // placement already cached is not loaded twice.
                                                        if (!value.cache.containsKey(key)) {
                                                            // RewardedLoadCallback, tagged 20, receives the
                                                            // shower, the key and fallbackListener for the load
                                                            // result.
                                                            value.loadAdUnits(
                                                                it,
                                                                key,
                                                                items,
                                                                RewardedLoadCallback(value, key, fallbackListener, 20),
                                                            )
                                                        } else {
                                                            fallbackListener.onError("load add error, Ads already loaded")
                                                        }
                                                    } else {
                                                        fallbackListener.onError("ad list null")
                                                    }
                                                } else {
                                                    fallbackListener.onError("load ad error or disable")
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
            else -> {
                // Any index other than 0 simply moves the splash flow on.
                val fragment = fragment
                fragment.proceedToNext()
            }
        }
    }
}
