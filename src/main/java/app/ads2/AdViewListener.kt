/*
 * Forwards MAX banner events to an optional AdListener. A load reports the factory and view, load
 * and display failures both report only the error message, and clicks are passed through. Display,
 * hide, collapse and expand events are ignored.
 */
package app.ads2

import adapi.AdListener
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView

class AdViewListener(
  listener: AdListener?,
  private val factory: AdViewFactory,
  private val adView: MaxAdView,
) : MaxAdViewAdListener {
  /**
   * When this is null, events are only logged or dropped.
   */
  private val callback: AdListener? = listener

  override fun onAdLoaded(ad: MaxAd) {
    Log.d("TAG", "onAdLoaded: ${ad.networkName}")
    callback?.onLoaded(factory, adView)
  }

  override fun onAdLoadFailed(
    adUnitId: String,
    error: MaxError,
  ) {
    callback?.onFailed(error.message)
  }

  override fun onAdDisplayFailed(
    ad: MaxAd,
    error: MaxError,
  ) {
    callback?.onFailed(error.message)
  }

  override fun onAdClicked(ad: MaxAd) {
    callback?.onClicked()
  }

  override fun onAdDisplayed(ad: MaxAd) {
  }

  override fun onAdHidden(ad: MaxAd) {
  }

  override fun onAdCollapsed(ad: MaxAd) {
  }

  override fun onAdExpanded(ad: MaxAd) {
  }
}
