package admanager

import rewardad.RewardAdManager

/** The outcome of a rewarded ad load. */
interface AdResultCallback {
    fun onAdLoaded(manager: RewardAdManager)
    fun onAdFailedToLoad(message: String)
}
