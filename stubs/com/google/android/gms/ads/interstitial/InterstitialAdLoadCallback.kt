// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback (GMA is not served here).
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.AdLoadCallback

abstract class InterstitialAdLoadCallback : AdLoadCallback<InterstitialAd>()
