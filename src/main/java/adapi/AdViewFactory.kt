package adapi

import android.view.View
import androidx.fragment.app.FragmentActivity

/** Builds and loads an AdMob banner view; null when it has no unit. */
interface AdViewFactory {
    fun createBannerView(context: FragmentActivity, listener: AdListener?, collapsiblePosition: String?): View?
}
