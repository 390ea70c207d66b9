package rewardad

/** A rewarded ad unit (AdMob). */
class RewardAdManager(val adUnitId: String?)
