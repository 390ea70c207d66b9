/*
 * Parses the ad config JSON into placements and unit lists keyed by name, plus the global switch
 * and intervals. parse reads the placement and ads_unit objects through PlacementItem.fromJson and
 * AdUnitItem.fromJson. LinkedHashMap keeps the keys in config order, and any failure turns into
 * null.
 */
package com.norribex.jaltanor.admodule.data

import org.json.JSONObject

/**
 * The ad config root (remote config key and_ads_key, cached in MMKV CACHE_CONFIG): placements by
 * key, unit lists by key, and the intervals in ms.
 */
data class AdManager(
    val isEnable: Boolean = true,
    val placementList: Map<String, PlacementItem> = emptyMap(),
    val adUnitList: Map<String, List<AdUnitItem>?> = emptyMap(),
    val openInterval: Long? = null,
    val fullscreenInterval: Long? = null,
    val nativeInterval: Long = 0L,
    val bannerInterval: Long = 0L,
) {
    companion object {
        /**
         * Returns null for a null, empty or malformed config.
         */
        @JvmStatic
        fun parse(json: String?): AdManager? {
            if (json.isNullOrEmpty()) return null
            return try {
                val o = JSONObject(json)
                val placements = LinkedHashMap<String, PlacementItem>()
                // Placement entries whose value is not a JSON object are skipped.
                o.optJSONObject("placement")?.let { p ->
                    p.keys().forEach { k -> p.optJSONObject(k)?.let { placements[k] = PlacementItem.fromJson(it) } }
                }
                val units = LinkedHashMap<String, List<AdUnitItem>?>()
                o.optJSONObject("ads_unit")?.let { u ->
                    u.keys().forEach { k ->
                        val arr = u.optJSONArray(k)
                        // A key whose value is not an array maps to null, not an empty list.
                        // Elements that are not objects are dropped, so [{...}, 5] yields one
                        // item.
                        units[k] = arr?.let { a -> (0 until a.length()).mapNotNull { i -> a.optJSONObject(i)?.let(AdUnitItem::fromJson) } }
                    }
                }
                // open_interval and fullscreen_interval stay null when absent, so callers can tell
                // missing from 0. A present but non-numeric value gives 0, and the native and
                // banner intervals default to 0.
                AdManager(
                    isEnable = o.optBoolean("enable", true),
                    placementList = placements,
                    adUnitList = units,
                    openInterval = if (o.has("open_interval")) o.optLong("open_interval") else null,
                    fullscreenInterval = if (o.has("fullscreen_interval")) o.optLong("fullscreen_interval") else null,
                    nativeInterval = o.optLong("native_interval", 0L),
                    bannerInterval = o.optLong("banner_interval", 0L),
                )
            } catch (e: Exception) {
                // A malformed config prints its stack trace and yields null, the same as no
                // config.
                e.printStackTrace()
                null
            }
        }
    }
}
