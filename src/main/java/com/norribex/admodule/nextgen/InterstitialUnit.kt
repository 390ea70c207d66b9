/*
 * Wraps a loaded AdMob interstitial so fullscreen placements can show it.
 */
package com.norribex.admodule.nextgen

import com.google.android.gms.ads.interstitial.InterstitialAd

data class InterstitialUnit(val unit: InterstitialAd) : FullscreenUnit
