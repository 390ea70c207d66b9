package helper

import android.view.View
import com.norribex.jaltanor.admodule.data.AdManager
import com.norribex.jaltanor.admodule.data.AdUnitItem
import com.norribex.jaltanor.admodule.data.PlacementItem

/**
 * Lookups in the ad config and small view helpers used by the ad stores.
 */
object AdHelper {

    @JvmStatic
    fun hide(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun findPlacement(adManager: AdManager, name: String): PlacementItem? = adManager.placementList[name]

    /** The enabled units of the unit list named [adsUnit], in config order (the waterfall). */
    @JvmStatic
    fun getUnitIds(adManager: AdManager, adsUnit: String?): List<AdUnitItem>? =
        adManager.adUnitList[adsUnit ?: return null]?.filter { it.enableUnit }

    @JvmStatic
    fun getAdUnitList(adManager: AdManager, key: String): List<AdUnitItem>? = getUnitIds(adManager, key)

    /** Takes the next unit of the waterfall off the queue; null once the queue is used up. */
    @JvmStatic
    fun pickAdUnit(queue: ArrayList<AdUnitItem>): AdUnitItem? {
        while (queue.isNotEmpty()) {
            val item = queue.removeAt(0)
            if (item.enableUnit && !item.adUnit.isNullOrEmpty()) return item
        }
        return null
    }
}
