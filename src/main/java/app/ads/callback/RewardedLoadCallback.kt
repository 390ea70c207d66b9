package app.ads.callback

import adcallback.AdResultCallback
import admanager.AdResultCallback as RewardedResultCallback
import ads2.AdShower
import rewardad.RewardAdManager

/**
 * A rewarded preload's callback (kind 20 of the shrinker-merged callback the splash named): the
 * loaded ad is kept in the shower's cache under [key], and [listener] hears of the result.
 */
class RewardedLoadCallback(
    val shower: AdShower,
    val key: String,
    val listener: AdResultCallback?,
    val kind: Int,
) : RewardedResultCallback {
    override fun onAdLoaded(manager: RewardAdManager) {
        shower.cache[key] = manager
        listener?.onAdResult(null)
    }

    override fun onAdFailedToLoad(message: String) {
        listener?.onError(message)
    }
}
