// Stand-in for Google Mobile Ads' NativeAd (GMA is not served here): the assets the app reads, and
// the plain placeholder ad a stand-in load gives (a headline, a body, a plain icon and a
// call to action).
package com.google.android.gms.ads.nativead

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.StandIn

abstract class NativeAd {
    abstract val headline: String?
    abstract val body: String?
    abstract val callToAction: String?
    abstract val advertiser: String?
    abstract val store: String?
    abstract val price: String?
    abstract val starRating: Double?
    abstract val icon: Image?
    abstract val responseInfo: ResponseInfo?
    abstract fun destroy()

    abstract class Image {
        abstract val drawable: Drawable?
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }

    internal class Placeholder : NativeAd() {
        override val headline: String = "Stand-in ad"
        override val body: String = "A plain placeholder: no ad network can be reached here."
        override val callToAction: String = "OPEN"
        override val advertiser: String? = null
        override val store: String? = null
        override val price: String? = null
        override val starRating: Double? = null
        override val icon: Image = object : Image() {
            override val drawable: Drawable = ColorDrawable(Color.rgb(0x3F, 0x51, 0xB5))
        }
        override val responseInfo: ResponseInfo = StandIn.responseInfo()
        override fun destroy() {}
    }
}
