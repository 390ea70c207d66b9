/*
 * Keeps loaded ad units in four thread-safe maps, one for each kind of unit, keyed by ad key. The
 * import methods choose a map from the unit's runtime class. The fullscreen and open lookups and
 * removals choose it from the type string that ConfigManager reports for the key. A unit is
 * therefore found only when those two agree.
 */
package com.norribex.admodule.core

import com.norribex.admodule.manager.ConfigManager
import com.norribex.admodule.nextgen.AppOpenUnit
import com.norribex.admodule.nextgen.FullscreenUnit
import com.norribex.admodule.nextgen.InterstitialUnit
import com.norribex.admodule.nextgen.NativeUnit
import com.norribex.admodule.nextgen.OpenUnit
import com.norribex.admodule.nextgen.RewardUnit

import java.util.concurrent.ConcurrentHashMap

object Warehouse {
    /**
     * Values are stored as Any and cast on read, so a stored object of the wrong type throws
     * ClassCastException instead of giving null.
     */
    private val appOpenUnits = ConcurrentHashMap<String, Any>()
    private val rewardUnits = ConcurrentHashMap<String, Any>()
    private val interstitialUnits = ConcurrentHashMap<String, Any>()
    private val nativeUnits = ConcurrentHashMap<String, Any>()

    /**
     * The configured types "native", "inter" and "open" each pick their map; any other type string
     * yields null without reading a map.
     */
    fun checkFullscreen(key: String): FullscreenUnit? {
        return when (ConfigManager.getAdsUnitsType(key)) {
            "native" -> nativeUnits[key] as FullscreenUnit?
            "inter" -> interstitialUnits[key] as FullscreenUnit?
            "open" -> appOpenUnits[key] as FullscreenUnit?
            else -> null
        }
    }

    /**
     * Only the native and open maps are searched, so a key configured as "inter" always yields
     * null here.
     */
    fun checkOpen(key: String): OpenUnit? {
        return when (ConfigManager.getAdsUnitsType(key)) {
            "native" -> nativeUnits[key] as OpenUnit?
            "open" -> appOpenUnits[key] as OpenUnit?
            else -> null
        }
    }

    fun checkNative(key: String): NativeUnit? {
        return nativeUnits[key] as NativeUnit?
    }

    fun checkReward(key: String): RewardUnit? {
        return rewardUnits[key] as RewardUnit?
    }

    fun importNative(unit: NativeUnit, key: String) {
        // A second import under the same key replaces the earlier unit.
        nativeUnits[key] = unit
    }

    fun importReward(unit: RewardUnit, key: String) {
        rewardUnits[key] = unit
    }

    fun importOpen(unit: OpenUnit, key: String) {
        // A unit that is neither a NativeUnit nor an AppOpenUnit matches no branch and is not
        // stored.
        when (unit) {
            is NativeUnit -> nativeUnits[key] = unit
            is AppOpenUnit -> appOpenUnits[key] = unit
        }
    }

    fun importFullscreen(unit: FullscreenUnit, key: String) {

        // The first matching branch wins, so a unit that is both an InterstitialUnit and a
        // NativeUnit goes to the interstitial map; a unit matching none is dropped.
        when (unit) {
            is InterstitialUnit -> interstitialUnits[key] = unit
            is NativeUnit -> nativeUnits[key] = unit
            is AppOpenUnit -> appOpenUnits[key] = unit
        }
    }

    fun exportFullscreen(key: String) {
        // Uses the same type routing as checkFullscreen, so if a key's configured type changed
        // after import, the unit stays in its old map.
        when (ConfigManager.getAdsUnitsType(key)) {
            "native" -> nativeUnits.remove(key)
            "inter" -> interstitialUnits.remove(key)
            "open" -> appOpenUnits.remove(key)
        }
    }

    fun exportOpen(key: String) {
        when (ConfigManager.getAdsUnitsType(key)) {
            "native" -> nativeUnits.remove(key)
            "open" -> appOpenUnits.remove(key)
        }
    }

    fun exportReward(key: String) {
        rewardUnits.remove(key)
    }

    fun exportNative(key: String) {
        nativeUnits.remove(key)
    }
}
