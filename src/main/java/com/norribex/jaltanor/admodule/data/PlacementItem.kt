package com.norribex.jaltanor.admodule.data

import org.json.JSONObject

/**
 * One placement (screen slot) of the remote ad config: whether it is on, which unit list it uses
 * and, for banners, whether it is collapsible and where it collapses from.
 */
data class PlacementItem(
    val enable: Boolean = true,
    val adsUnit: String? = null,
    val collapsible: Boolean = false,
    val position: String? = null,
) {
    companion object {
        @JvmStatic
        fun fromJson(o: JSONObject): PlacementItem = PlacementItem(
            enable = o.optBoolean("enable", true),
            adsUnit = o.optString("ads_unit").ifEmpty { null },
            collapsible = o.optBoolean("collapsible", false),
            position = o.optString("position").ifEmpty { null },
        )
    }
}
