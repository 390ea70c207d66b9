package ads

import A3.h_2
import G3.r_2
import G3.z0_2
import a4.A_2
import ads.common.AdViewFactory
import ads2.BannerConstants
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.internal.ads.R7_2
import com.google.android.gms.internal.ads.ly
import com.google.android.gms.internal.ads.s7_2
import com.google.android.gms.internal.measurement.C1_2

class BannerViewFactory(
    private val adSize: h_2?,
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
        adListener: C1_2,
        collapsible: String?
    ): View? {
        // Without an ad unit id no view is created and the caller gets null.
        val adUnitId = adUnitId ?: return null
        val adView = B3.c_2(activity)
        adView.setAdSizes(
            adSize ?: run {
                val displayMetrics = activity.resources.displayMetrics
                h_2.a(activity, (displayMetrics.widthPixels / displayMetrics.density).toInt())
            }
        )
        adView.setAdUnitId(adUnitId)
        adView.setAdListener(
            z0_2(
                adListener,
                this,
                adView,
                2
            )
        )
        val adRequest = B3.b_2(
            B3.a_2(0).apply {
                // The collapsible extra is added only when a value is given; null leaves the
                // request without extras.
                if (collapsible != null) {
                    val extrasBundle = Bundle()
                    extrasBundle.putString("collapsible", collapsible)
                    R0(extrasBundle)
                }
            }
        )
        A_2.d("#008 Must be called on the main UI thread.")
        s7_2.a(adView.context)
        // Loads in the background when the SDK flags allow it, else directly
        if (R7_2.f.r() as Boolean) {
            val backgroundLoadFlag = s7_2.ka
            if (r_2.d.c.a(backgroundLoadFlag) as Boolean) {
                K3.c_2.b.execute(ly(adView, 3, adRequest))
                // The view is returned before the queued load finishes, and the direct load below
                // is skipped.
                return adView
            }
        }
        adView.b.b(adRequest.a)

        return adView
    }
}
