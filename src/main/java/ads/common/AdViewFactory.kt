package ads.common

import adapi.AdListener
import android.view.View
import androidx.fragment.app.FragmentActivity

/** Builds and loads an Ad Manager (AdX) banner view; null when it has no unit. */
interface AdViewFactory {
    fun createAdView(activity: FragmentActivity, adListener: AdListener, collapsible: String?): View?
}
