package banner

import adapi.AdListener
import ads.BannerViewFactory
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.ads.BannerAdFactory
import app.ads2.AdViewFactory
import com.norribex.jaltanor.admodule.data.AdUnitItem
import com.norribex.jaltanor.admodule.enums.AdNetwork

/**
 * The view a banner of one ad unit is shown in; collapsible banners collapse from [position].
 */
class BannerAdView(
    val activity: FragmentActivity,
    val unit: AdUnitItem,
    val collapsible: Boolean = false,
    val position: String? = null,
) : FrameLayout(activity) {

    /**
     * Builds the network's banner view (AdMob: BannerAdFactory, AdX: BannerViewFactory, MAX:
     * AdViewFactory) and loads it; the callback gets this view once the banner is in it, or the
     * failure. Networks without a banner factory (Inneractive, Mintegral) fail at once.
     */
    fun load(callback: (BannerAdView?, String?) -> Unit) {
        val listener = object : AdListener {
            override fun onLoaded(factory: Any, view: View) {
                (view.parent as? ViewGroup)?.removeView(view)
                removeAllViews()
                addView(view)
                callback(this@BannerAdView, null)
            }

            override fun onFailed(message: String) {
                callback(null, message)
            }
        }
        val collapsiblePosition = position.takeIf { collapsible }
        val view = when (AdNetwork.findByName(unit.adNetwork)) {
            AdNetwork.ADMOB -> BannerAdFactory(null, unit.adUnit).createBannerView(activity, listener, collapsiblePosition)
            AdNetwork.ADX -> BannerViewFactory(null, unit.adUnit).createAdView(activity, listener, collapsiblePosition)
            AdNetwork.MAX -> AdViewFactory(unit.adUnit).createView(activity, listener, unit.adSize)
            else -> null
        }
        if (view == null) {
            Log.d("BannerAdView", "load: no banner for ${unit.adNetwork} ${unit.adUnit}")
            callback(null, "banner network ${unit.adNetwork} not available")
        }
    }

    fun destroy() {
        removeAllViews()
    }

    /** Loads again when the banner was dropped (after the network came back). */
    fun resume() {
        if (childCount == 0) load { _, _ -> }
    }

    /** Puts this banner into container and loads it there. */
    fun setupAdView(owner: Any, container: ViewGroup) {
        if (parent !== container) {
            (parent as? ViewGroup)?.removeView(this)
            container.removeAllViews()
            container.addView(this)
        }
        load { _, _ -> }
    }

    /** Drops the banner while the network is down. */
    fun onNetworkDisconnected() {
        removeAllViews()
    }
}
