/*
 * Builds an Ad Manager banner view for an activity and starts loading it. It uses the given size
 * if there is one, and otherwise an anchored adaptive size based on the screen width. An optional
 * collapsible value is passed to the AdMob adapter as a network extra. The view is returned at
 * once, so the caller gets it before the ad arrives.
 */
package ads

import adapi.AdListener
import ads.common.AdViewFactory
import ads2.BannerConstants
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import banner.BannerAdListener
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView

class BannerViewFactory(
    private val adSize: AdSize?,
    private val adUnitId: String?
) : AdViewFactory {

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0

        init {
            val constants = BannerConstants.Companion
        }
    }

    override fun createAdView(
        activity: FragmentActivity,
        adListener: AdListener,
        collapsible: String?
    ): View? {
        // Without an ad unit id, no view is created and the caller receives null.
        val adUnitId = adUnitId ?: return null
        val adView = AdManagerAdView(activity)
        adView.setAdSizes(
            adSize ?: run {
                val displayMetrics = activity.resources.displayMetrics
                // Converts the screen width from pixels to dp. For example, 1080 px at density
                // 2.75 gives 392.7, which is truncated to 392.
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (displayMetrics.widthPixels / displayMetrics.density).toInt())
            }
        )
        adView.setAdUnitId(adUnitId)
        adView.setAdListener(
            BannerAdListener(
                adView,
                adListener,
                this,
                2
            )
        )
        val adRequest = (
            AdManagerAdRequest.Builder().apply {
                // The extras bundle is attached only when a collapsible value is given, so
                // otherwise the request has no network extras.
                if (collapsible != null) {
                    val extrasBundle = Bundle()
                    extrasBundle.putString("collapsible", collapsible)
                    addNetworkExtrasBundle(AdMobAdapter::class.java, extrasBundle)
                }
            }
        ).build()
        // AdManagerAdView.loadAd: GMA checks the main thread and may queue the load in the
        // background; the view is returned before the load finishes.
        adView.loadAd(adRequest)

        return adView
    }
}
