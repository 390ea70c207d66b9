// Stand-in for Google Mobile Ads' NativeAd (GMA is not served here): no native ad is ever loaded,
// so this type only carries the assets the app reads.
package com.google.android.gms.ads.nativead

import android.graphics.drawable.Drawable
import com.google.android.gms.ads.ResponseInfo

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
}
