// Stand-in for Google Mobile Ads' banner views (GMA is not served here): a load puts a plain
// coloured placeholder of the banner's size into the view and tells the listener onAdLoaded, or
// fails with "no fill" while the test-only switch MobileAds.failLoads is on; both on the main
// thread.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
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
        StandIn.load({ placeholder() }, {
            removeAllViews()
            addView(it)
            listener?.onAdLoaded()
        }, { listener?.onAdFailedToLoad(it) })
    }

    private fun placeholder(): View = View(context).apply {
        setBackgroundColor(Color.rgb(0xCF, 0xD8, 0xDC))
        val height = ((size ?: AdSize.BANNER).height * resources.displayMetrics.density).toInt()
        layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
    }

    fun destroy() {
        removeAllViews()
    }
}

class AdView(context: Context) : BaseAdView(context)
