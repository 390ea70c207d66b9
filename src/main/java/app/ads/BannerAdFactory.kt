package app.ads

import adapi.AdViewFactory
import ads2.BannerConstants
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.internal.measurement.C1_2

internal class BannerAdFactory(
    private val adSize: A3.h_2?,
    private val adUnitId: String?
) : AdViewFactory {
    override fun createBannerView(
        context: FragmentActivity,
        listener: C1_2?,
        collapsiblePosition: String?
    ): View? {
        // Without a unit id, no view is built.
        val adUnitId = adUnitId ?: return null
        var size = adSize
        val adView: A3.l_2 = A3.j_2(context)
        if (size == null) {
            val displayMetrics: DisplayMetrics = context.resources.displayMetrics
            // Adaptive size from the screen width in dp. For example, 1080 px at density 2.75
            // gives 392 dp after truncation.
            size = A3.h_2.a(
                context,
                (displayMetrics.widthPixels / displayMetrics.density).toInt()
            )

        }
        adView.setAdSize(size)
        adView.setAdUnitId(
            adUnitId.trim()
        )
        adView.setAdListener(
            G3.z0_2(
                adView,
                listener,
                this,
                1
            )
        )
        val adRequestOptions = B3.a_2(0)
        if (collapsiblePosition != null) {
            val bundle = Bundle()
            // The collapsible extra is sent only when a position is given.
            bundle.putString("collapsible", collapsiblePosition)
            adRequestOptions.R0(bundle)
        }
        adView.b(B3.b_2(adRequestOptions))
        return adView

    }


    companion object {
        private val TAG: String = BannerConstants.TAG

    }
}
