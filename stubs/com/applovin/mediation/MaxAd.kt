// Stand-in for AppLovin MAX (see com.applovin.sdk.AppLovinSdk): an ad, its format, its errors and
// the banner view's callbacks.
package com.applovin.mediation

import android.content.Context
import com.applovin.sdk.AppLovinSdkUtils

interface MaxAd {
    val networkName: String
}

class MaxError(val message: String)

/** A banner is 50 dp high, a leaderboard 90 dp; the adaptive banner takes the leaderboard's height from 728 dp wide. */
class MaxAdFormat private constructor(private val width: Int, private val height: Int) {
    fun getAdaptiveSize(widthDp: Int, context: Context): AppLovinSdkUtils.Size =
        AppLovinSdkUtils.Size(widthDp, if (widthDp >= LEADER.width) LEADER.height else height)

    companion object {
        @JvmField val BANNER = MaxAdFormat(320, 50)
        @JvmField val LEADER = MaxAdFormat(728, 90)
    }
}

interface MaxAdViewAdListener {
    fun onAdLoaded(ad: MaxAd)

    fun onAdLoadFailed(adUnitId: String, error: MaxError)

    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)

    fun onAdClicked(ad: MaxAd)

    fun onAdDisplayed(ad: MaxAd)

    fun onAdHidden(ad: MaxAd)

    fun onAdCollapsed(ad: MaxAd)

    fun onAdExpanded(ad: MaxAd)
}
