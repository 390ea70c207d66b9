/*
 * Holds one ad unit read from the config JSON. fromJson maps its keys onto these fields and fills
 * defaults for any that are missing.
 */
package com.norribex.jaltanor.admodule.data

import org.json.JSONObject

/**
 * One ad unit of the remote ad config, under the same JSON names as the other version's AdUnitItem.
 */
data class AdUnitItem(
    val adNetwork: String? = null,
    val adUnit: String? = null,
    var enableUnit: Boolean = true,
    val adSize: String? = null,
    val placementId: String? = null,
    val adsType: String? = null,
    val allowPreLoad: Boolean = false,
    val allowReLoad: Boolean = false,
) {
    companion object {
        /**
         * Missing or empty strings become null. enable defaults to true, and allowPreLoad and
         * allowReLoad default to false. enableUnit is the only var, so it can be changed after
         * parsing.
         */
        @JvmStatic
        fun fromJson(o: JSONObject): AdUnitItem = AdUnitItem(
            adNetwork = o.optString("network").ifEmpty { null },
            adUnit = o.optString("unit_id").ifEmpty { null },
            enableUnit = o.optBoolean("enable", true),
            adSize = o.optString("ad_size").ifEmpty { null },
            placementId = o.optString("placement_id").ifEmpty { null },
            adsType = o.optString("ads_type").ifEmpty { null },
            allowPreLoad = o.optBoolean("allowPreLoad", false),
            allowReLoad = o.optBoolean("allowReLoad", false),
        )
    }
}
