// Stand-in for Google Mobile Ads' AppOpenAd (GMA is not served here): a load gives a plain
// placeholder ad that "shows" through its full-screen callback (StandIn.kt), or fails with
// "no fill" while the test-only switch MobileAds.failLoads is on.
package com.google.android.gms.ads.appopen

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.StandIn

abstract class AppOpenAd {
    abstract var fullScreenContentCallback: FullScreenContentCallback?
    abstract var onPaidEventListener: OnPaidEventListener?
    abstract val responseInfo: ResponseInfo
    abstract fun show(activity: Activity)

    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    private class Placeholder : AppOpenAd() {
        override var fullScreenContentCallback: FullScreenContentCallback? = null
        override var onPaidEventListener: OnPaidEventListener? = null
        override val responseInfo: ResponseInfo = StandIn.responseInfo()
        override fun show(activity: Activity) = StandIn.showFullScreen { fullScreenContentCallback }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, loadCallback: AppOpenAdLoadCallback) {
            StandIn.load(::Placeholder, loadCallback::onAdLoaded, loadCallback::onAdFailedToLoad)
        }
    }
}
