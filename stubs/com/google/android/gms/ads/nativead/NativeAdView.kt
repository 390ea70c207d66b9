// Stand-in for Google Mobile Ads' NativeAdView and MediaView (GMA is not served here): plain
// frames that remember the asset views registered with them.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val assets = HashMap<String, View?>()
    private var ad: NativeAd? = null

    fun setHeadlineView(view: View?) { assets["headline"] = view }
    fun setBodyView(view: View?) { assets["body"] = view }
    fun setCallToActionView(view: View?) { assets["cta"] = view }
    fun setMediaView(view: MediaView?) { assets["media"] = view }
    fun setStoreView(view: View?) { assets["store"] = view }
    fun setAdvertiserView(view: View?) { assets["advertiser"] = view }
    fun setStarRatingView(view: View?) { assets["rating"] = view }
    fun setIconView(view: View?) { assets["icon"] = view }
    fun setNativeAd(nativeAd: NativeAd) { ad = nativeAd }
    fun destroy() { ad = null }
}

class MediaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
