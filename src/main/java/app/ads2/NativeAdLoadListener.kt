/*
 * Receives MAX native ad load results, stores a loaded ad in its NativeAdHolder, and reports
 * success or failure to an optional AdLoadListener.
 */
package app.ads2

import adapi.AdLoadListener
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView

class NativeAdLoadListener(
  private val holder: NativeAdHolder,
  private val callback: AdLoadListener?,
) : MaxNativeAdListener() {
  override fun onNativeAdLoadFailed(
    adUnitId: String,
    error: MaxError,
  ) {
    super.onNativeAdLoadFailed(adUnitId, error)

    Log.d(NativeAdHolder.TAG, "onNativeAdLoadFailed: ${error.message}")
    callback?.onFailed(error.message)
  }

  override fun onNativeAdLoaded(
    nativeAdView: MaxNativeAdView?,
    ad: MaxAd,
  ) {
    super.onNativeAdLoaded(nativeAdView, ad)
    Log.d("TAG", "onNativeAdLoaded: ${ad.networkName}")
    // Set before the callback so the listener receives a holder that already has the ad; on
    // failure the holder is left unchanged.
    holder.nativeAd = ad
    callback?.onLoaded(holder)
  }
}
