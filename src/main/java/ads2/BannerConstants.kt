package ads2

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import banner.BannerAdView
import banner.BannerListener
import com.norribex.jaltanor.admodule.data.AdUnitItem

/**
 * The banner store: one load state and at most one banner view per screen.
 */
class BannerConstants {

    lateinit var loadStates: HashMap<String, LoadState>
    lateinit var bannerViews: HashMap<String, Any>

    fun getLoadState(screenName: String): LoadState = loadStates.getOrPut(screenName) { LoadState() }

    /** Called by the banner listener once a banner of [screenName] has loaded. */
    fun getBannerLoaded(screenName: String, view: BannerAdView) {
        (bannerViews[screenName] as BannerAdView?)?.takeIf { it !== view }?.destroy()
        bannerViews[screenName] = view
        getLoadState(screenName).apply {
            isLoaded = true
            timeLoaded = System.currentTimeMillis()
        }
    }

    /**
     * Loads a banner from the first unit of [unitIds] that fills, falling through the list on
     * failures; the listener gets the view or the last failure.
     */
    fun loadBanner(
        activity: FragmentActivity,
        adUnitName: String,
        unitIds: MutableList<AdUnitItem>,
        container: ViewGroup,
        collapsible: Boolean,
        screenName: String,
        position: String?,
        listener: BannerListener,
    ) {
        val unit = unitIds.removeFirstOrNull()
        if (unit == null) {
            listener.onFailed("no ad unit left for $adUnitName")
            return
        }
        Log.d(TAG, "loadBanner: $adUnitName ${unit.adNetwork} ${unit.adUnit}")
        BannerAdView(activity, unit, collapsible, position).load { view, error ->
            if (view != null) {
                listener.onLoaded(view)
            } else if (unitIds.isNotEmpty()) {
                loadBanner(activity, adUnitName, unitIds, container, collapsible, screenName, position, listener)
            } else {
                listener.onFailed(error ?: "banner load failed")
            }
        }
    }

    companion object {
        @JvmField
        val TAG: String = "BannerConstants"

        @JvmField
        var instance: BannerConstants? = null

        @JvmStatic
        fun provide(): BannerConstants = AdController.factory.getBannerStore()
    }
}
