package adcallbacks

import admanager.AdLoadListener
import app.ads.NativeAdLoader
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Keeps the native ad the loader receives (kind 4: AdMob NativeAdLoader) and tells the caller.
 */
class NativeAdLoadedListener(
    val owner: NativeAdLoader,
    val kind: Int,
    val callback: AdLoadListener?,
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        owner.nativeAd = nativeAd
        callback?.onLoaded(owner)
    }
}
