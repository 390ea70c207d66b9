package banner

import ads2.BannerConstants
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import callback.AdListener
import com.norribex.jaltanor.admodule.data.PlacementItem
import helper.AdHelper

/**
 * Puts a loaded banner into the screen's container and records it in the banner store; on failure
 * hides the container. Either way the caller's listener is told.
 */
class BannerListener(
    val listener: AdListener,
    val bannerCache: BannerConstants,
    val screenName: String,
    val adUnitName: String,
    val activity: FragmentActivity,
    val container: ViewGroup,
    val placement: PlacementItem,
) {
    fun onLoaded(view: BannerAdView) {
        bannerCache.getBannerLoaded(screenName, view)
        (view.parent as? ViewGroup)?.removeView(view)
        container.removeAllViews()
        container.addView(view)
        container.visibility = View.VISIBLE
        listener.onLoaded()
    }

    fun onFailed(message: String) {
        // The state counts as loaded again, so the next request after the interval retries.
        bannerCache.getLoadState(screenName).isLoaded = true
        AdHelper.hide(container)
        listener.onFailed(message)
    }
}
