package banner

import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import com.norribex.jaltanor.admodule.data.AdUnitItem
import com.norribex.jaltanor.admodule.enums.AdNetwork

/**
 * The view a banner of one ad unit is shown in (collapsible banners collapse from [position]).
 */
class BannerAdView(
    context: Context,
    val unit: AdUnitItem,
    val collapsible: Boolean = false,
    val position: String? = null,
) : FrameLayout(context) {

    /**
     * None of the banner networks (AdMob/AdX, MAX, Inneractive, Mintegral) is reachable from this
     * build, so the load reports a failure with the network's name.
     */
    fun load(callback: (BannerAdView?, String?) -> Unit) {
        val network = AdNetwork.findByName(unit.adNetwork)
        Log.d("BannerAdView", "load: ${unit.adUnit} on $network not available")
        callback(null, "banner network ${unit.adNetwork} not available")
    }

    fun destroy() {
        removeAllViews()
    }
}
