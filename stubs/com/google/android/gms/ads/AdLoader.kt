// Stand-in for Google Mobile Ads' AdLoader (GMA is not served here): a native load gives the plain
// placeholder NativeAd to the native-ad listener, or fails with "no fill" through the ad listener
// while the test-only switch MobileAds.failLoads is on; both on the main thread.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val listener: AdListener?,
    private val nativeListener: NativeAd.OnNativeAdLoadedListener?,
) {

    fun loadAd(request: AdRequest) {
        StandIn.load(NativeAd::Placeholder, { nativeListener?.onNativeAdLoaded(it) }, { listener?.onAdFailedToLoad(it) })
    }

    class Builder(context: Context, adUnitId: String) {
        private var listener: AdListener? = null
        private var nativeListener: NativeAd.OnNativeAdLoadedListener? = null
        fun forNativeAd(onNativeAdLoadedListener: NativeAd.OnNativeAdLoadedListener): Builder =
            apply { nativeListener = onNativeAdLoadedListener }
        fun withAdListener(adListener: AdListener): Builder = apply { listener = adListener }
        fun withNativeAdOptions(options: NativeAdOptions): Builder = this
        fun build(): AdLoader = AdLoader(listener, nativeListener)
    }
}
