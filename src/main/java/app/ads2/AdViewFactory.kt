/*
 * Builds an AppLovin MAX banner view for an ad unit, sizes it and starts its first load.
 * createView attaches an AdViewListener that carries this factory and the new view, so load
 * results reach the caller's AdListener with both. With a size string, the height follows the
 * adaptive anchored banner for the current screen width; without one, it comes from a fixed
 * dimension resource. Auto-refresh is stopped before loadAd, so the view loads once unless refresh
 * is started elsewhere.
 */
package app.ads2

import adapi.AdViewProvider
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import adapi.AdListener
import androidx.core.content.ContextCompat
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.google.android.gms.ads.AdSize
import com.norribex.jaltanor.R

class AdViewFactory(
  val adUnitId: String?,
) : AdViewProvider {
  override fun createView(
    context: FragmentActivity,
    listener: AdListener?,
    size: String?,
  ): View? {
    // Captured here because inside the apply block below, this refers to the MaxAdView.
    val factory = this

    // With no ad unit, no view is built and the listener is never called.
    if (adUnitId == null) {
      return null
    }

    val adView =
      MaxAdView(
        adUnitId,
        context,
      ).apply {
        setListener(
          AdViewListener(
            listener = listener,
            factory = factory,
            adView = this,
          ),
        )
        gravity = Gravity.CENTER
      }

    // Only whether size is non-null matters; its text is never read.
    if (size != null) {
      val displayMetrics = context.resources.displayMetrics
      // Converts the screen width to dp, e.g. 1080 px at density 2.625 gives 411 dp.
      val dpWidth = (displayMetrics.widthPixels / displayMetrics.density).toInt()
      val adaptiveAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, dpWidth)

      val format =
        MaxAdFormat.BANNER
          .getAdaptiveSize(
            adaptiveAdSize.width,
            context,
          )
      // Size the banner to the adaptive height for the screen width
      val bannerHeight = AppLovinSdkUtils.dpToPx(context, format.getHeight())
      adView.layoutParams =
        FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          bannerHeight,
        )

      adView.setExtraParameter("adaptive_banner", "true")

      adView.setLocalExtraParameter(
        "adaptive_banner_width",
        adaptiveAdSize.width,
      )
      adView.adFormat.getAdaptiveSize(adaptiveAdSize.width, context).getHeight()
    } else {
      val adHeight =
        context.resources
          .getDimensionPixelSize(R.dimen.applovin_512_50_advert_height)
      adView.layoutParams =
        FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT,
          adHeight,
        )
    }

    adView.setBackgroundColor(
      ContextCompat.getColor(
        context,
        android.R.color.transparent,
      ),
    )
    adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
    adView.stopAutoRefresh()

    adView.loadAd()

    return adView
  }
}
