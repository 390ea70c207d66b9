/*
 * Parses the ad config JSON in two passes. The app's shared parser supplies the switch, the unit
 * lists and the intervals, and this class reads each entry of the placement object itself. A null
 * from the first pass or an exception in the second makes the whole result null. Settings missing
 * inside a placement fall back to defaults instead of failing.
 */
package com.norribex.admodule.data

import com.norribex.jaltanor.admodule.data.AdUnitItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * The ad module's config: its placements with their settings, and the unit lists, switch and
 * intervals it shares with the app's ad config (com.norribex.jaltanor.admodule.data.AdManager,
 * which reads them).
 */
data class AdManager(
    val isEnable: Boolean = true,
    val placementList: Map<String, PlacementItem>? = null,
    val adUnitList: Map<String, List<AdUnitItem>?>? = null,
    val openInterval: Long? = null,
    val fullscreenInterval: Long? = null,
    val nativeInterval: Long? = null,
) {
    companion object {
        /** Null for a null, empty or malformed config. */
        fun fromJson(json: String?): AdManager? {
            // A null from the shared parse ends the method here, so the placement pass runs only
            // on a config that parse accepted.
            val shared = com.norribex.jaltanor.admodule.data.AdManager.parse(json) ?: return null
            return try {
                val placements = LinkedHashMap<String, PlacementItem>()
                // Placements keep their JSON key order through the LinkedHashMap. Entries that are
                // not objects are skipped, and a missing placement object leaves the map empty.
                JSONObject(json!!).optJSONObject("placement")?.let { p ->
                    p.keys().forEach { k -> p.optJSONObject(k)?.let { placements[k] = placement(it) } }
                }
                AdManager(
                    isEnable = shared.isEnable,
                    placementList = placements,
                    adUnitList = shared.adUnitList,
                    openInterval = shared.openInterval,
                    fullscreenInterval = shared.fullscreenInterval,
                    nativeInterval = shared.nativeInterval,
                )
            } catch (e: Exception) {
                // Any JSON error in the placement pass is printed and turns the whole config into
                // null, not a partial one.
                e.printStackTrace()
                null
            }
        }

        private fun placement(o: JSONObject) = PlacementItem(
            enable = o.optBoolean("enable", true),
            adsUnit = o.optString("ads_unit"),
            showDirect = o.optBoolean("show_direct", false),
            retryInterval = if (o.has("retry_interval")) o.optLong("retry_interval") else null,
            backupAdmob = o.optJSONObject("backup_admob")?.let {
                BackupAdmob(it.optString("backup_unit"), it.optBoolean("backup_enable", false), it.optDouble("wait", 0.0))
            } ?: BackupAdmob(),
            childrenConfig = o.optJSONObject("children_config")?.let {
                ChildrenConfig(strings(it.optJSONArray("placements")), it.optBoolean("enable", false))
            } ?: ChildrenConfig(),
            fullScreenConfig = o.optJSONObject("fullscreen_config")?.let {
                // optString gives an empty string for a missing key, and ifEmpty turns that into
                // null, so an absent or blank next placement both read as none.
                FullScreenConfig(it.optString("next_placement").ifEmpty { null }, it.optBoolean("next_placement_enable", false))
            } ?: FullScreenConfig.DEFAULT,
            nativeConfig = o.optJSONObject("native_config")?.let {
                NativeConfig(
                    nativeType = it.optString("native_type").ifEmpty { NativeType.NORMAL.nativeType },
                    sizeButtons = it.optJSONArray("size_button")?.let { a -> (0 until a.length()).map(a::getInt) } ?: NativeConfig.DEFAULT.sizeButtons,
                    colorBgButton = it.optString("color_bg_button").ifEmpty { null },
                    colorTextButton = it.optString("color_text_button").ifEmpty { null },
                    nextPlacement = it.optString("next_placement").ifEmpty { null },
                    nextPlacementEnable = it.optBoolean("next_placement_enable", false),
                )
            } ?: NativeConfig.DEFAULT,
            ctrConfig = o.optJSONObject("ctr_config")?.let {
                CTRConfig(it.optDouble("CTR", CTRConfig.DEFAULT.ctrAdmob), it.optInt("ctr_ratio", CTRConfig.DEFAULT.ctrRatio))
            } ?: CTRConfig.DEFAULT,
        )

        private fun strings(a: JSONArray?): List<String> = a?.let { (0 until it.length()).map(it::getString) } ?: emptyList()
    }
}
