// Stand-in for Google Mobile Ads' banner views (GMA is not served here): an empty view whose every
// load fails with "no fill" through its listener, on the main thread.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

abstract class BaseAdView(context: Context) : FrameLayout(context) {
    private var listener: AdListener? = null
    private var unitId: String? = null
    protected var size: AdSize? = null

    fun setAdListener(adListener: AdListener?) {
        listener = adListener
    }

    fun setAdUnitId(adUnitId: String) {
        unitId = adUnitId
    }

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { listener?.onAdFailedToLoad(LoadAdError.noFill()) }
    }

    fun destroy() {}
}

class AdView(context: Context) : BaseAdView(context)
