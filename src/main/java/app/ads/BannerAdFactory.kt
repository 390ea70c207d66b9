/*
 * Creates a banner view that is already loading. With no unit id it returns null. Otherwise it
 * uses the given size or an adaptive one, attaches a BannerAdListener and requests an ad,
 * optionally as a collapsible banner.
 */
package app.ads

import adapi.AdListener
import adapi.AdViewFactory
import ads2.BannerConstants
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.FragmentActivity
import banner.BannerAdListener
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

internal class BannerAdFactory(
    private val adSize: AdSize?,
    private val adUnitId: String?
) : AdViewFactory {
    override fun createBannerView(
        context: FragmentActivity,
        listener: AdListener?,
        collapsiblePosition: String?
    ): View? {
        // A null unit id returns here, before any view is created.
        val adUnitId = adUnitId ?: return null
        var size = adSize
        val adView: AdView = AdView(context)
        if (size == null) {
            // The adaptive width is the screen width in dp: 1080 px at density 2.75 gives 392.7,
            // truncated to 392.
            val displayMetrics: DisplayMetrics = context.resources.displayMetrics
            size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                context,
                (displayMetrics.widthPixels / displayMetrics.density).toInt()
            )

        }
        adView.setAdSize(size)
        adView.setAdUnitId(
            adUnitId.trim()
        )
        adView.setAdListener(
            BannerAdListener(
                adView,
                listener,
                this,
                1
            )
        )
        val adRequestOptions = AdRequest.Builder()
        if (collapsiblePosition != null) {
            val bundle = Bundle()
            // The position string goes into the AdMob network extras under "collapsible"; null
            // keeps a normal banner request.
            bundle.putString("collapsible", collapsiblePosition)
            adRequestOptions.addNetworkExtrasBundle(AdMobAdapter::class.java, bundle)
        }
        adView.loadAd(adRequestOptions.build())
        // The view is returned while its load is still running; results arrive through the
        // listener.
        return adView

    }


    companion object {
        private val TAG: String = BannerConstants.TAG

    }
}
