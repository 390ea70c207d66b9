package com.norribex.admodule.core

import android.content.Context
import com.norribex.admodule.analytics.AppLogger
import com.norribex.admodule.manager.ConfigManager
import com.norribex.admodule.nextgen.NextGenManager
import java.util.concurrent.ConcurrentHashMap

/**
 * Preloads the child placements configured under a parent placement, except children banned for
 * that parent.
 */
object ChildKeeper {
    private val log = AppLogger.scoped(this).also { AppLogger.setBaseTag("Cem_ADS") }
    // Children placements that must not be preloaded, keyed by their parent placement
    private val childrenByParent = ConcurrentHashMap<String, List<String>>()

    /**
     * Sets the children placements that are skipped when preloading for a given parent placement
     */
    fun ban(children: List<String>, parentPlacementKey: String) {
        // Replaces any earlier ban list for this parent rather than merging with it. An empty list
        // bans nothing.
        childrenByParent[parentPlacementKey] = children
    }

    /**
     * Preloads children ads for a given parent placement based on availability
     * @param parentPlacementKey The parent placement identifier
     */
    fun preloadChildren(context: Context, parentPlacementKey: String) {
        // Get children config from parent placement
        val parentConfig = ConfigManager.checkPreconditionOfPlacement(parentPlacementKey) ?: return
        // If the parent fails its preconditions or has children disabled, no child is preloaded.
        if (!parentConfig.childrenConfig.enable) return

        // Preload each child unless it was banned for this parent
        parentConfig.childrenConfig.placements.forEach { childKey ->
            if (childrenByParent[parentPlacementKey]?.contains(childKey) == true) {
                log.w { "$childKey is banned for $parentPlacementKey, skip preload" }
                return@forEach
            }

            // A child that fails its own preconditions or has an unknown unit type is skipped, and
            // the rest still preload.
            val planWithType = ConfigManager.checkPreconditionOfPlacement(childKey) ?: return@forEach
            val adType = ConfigManager.getAdsUnitsType(planWithType.adsUnit) ?: return@forEach
            NextGenManager.preload(
                context,
                planWithType.adsUnit,
                adType
            )
        }
    }
}
