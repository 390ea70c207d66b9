/*
 * Wraps a loaded AdMob RewardedAd in a sealed type so callers can match on it with when.
 */
package com.norribex.admodule.nextgen

import com.google.android.gms.ads.rewarded.RewardedAd

sealed class RewardUnit {
    data class Admob(val ad: RewardedAd) : RewardUnit()
}
