// Stand-in for AppLovin MAX (see com.applovin.sdk.AppLovinSdk): a native ad, which a tap on its
// own views clicks.
package com.applovin.mediation.nativeAds

abstract class MaxNativeAd {
    abstract fun performClick()
}
