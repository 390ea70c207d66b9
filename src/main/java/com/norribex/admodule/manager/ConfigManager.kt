/*
 * Loads the ad configuration JSON and answers whether ads, placements and ad units may be used.
 * fetchConfig picks the JSON from remote config, the MMKV cache or a bundled asset, and parses it
 * into adManager. The lookups read adManagement, which parses the cached JSON instead when
 * adManager is still null. Their results are gated by the global enable flag, the per-placement or
 * per-unit enable flags, and, for isEnable, VIP status from DataSaveManager.
 */
package com.norribex.admodule.manager

import android.content.Context
import com.norribex.admodule.analytics.AppLogger
import com.norribex.admodule.analytics.config.firebase.FirebaseRemoteManager
import com.norribex.admodule.data.AdManager
import com.norribex.jaltanor.admodule.data.AdUnitItem
import com.norribex.admodule.data.PlacementItem

object ConfigManager {
    /**
     * Creating the logger also sets the base tag, so this happens once, when the object is first
     * used.
     */
    private val log = AppLogger.scoped(this).also { AppLogger.setBaseTag("Cem_ADS") }

    var delayDismissInter = 300L

    var delayDismissReward = 300L

    private var adManager: AdManager? = null

    fun setTimeDelayDismissInter(value: Long) {
        delayDismissInter = value
    }

    fun setTimeDelayDismissReward(value: Long) {
        delayDismissReward = value
    }

    suspend fun fetchConfig(remoteKey: String?, fileLocal: String, context: Context) {
        try {
            // A failed fetch is only logged, and the code goes on with whatever string the remote
            // config then returns.
            FirebaseRemoteManager.fetchConfig()
        } catch (ex: Throwable) {
            log.e { "Fetch remote config failed: ${ex.message}" }
        }
        var config: String? = FirebaseRemoteManager.getString(remoteKey.orEmpty())
        if (!config.isNullOrEmpty()) {
            DataSaveManager.singleInstance.setCacheConfig(config)
        }

        // In debug mode the bundled test asset replaces any remote value, though a non-empty
        // remote value has already been cached above.
        if (DataSaveManager.singleInstance.configDebug) {
            config = readAsset(context.applicationContext, "and_config_test.json")
        } else {
            if (config.isNullOrEmpty()) {
                // The cached JSON is used if it is non-empty; otherwise the bundled file named by
                // fileLocal is read, which yields an empty string on failure.
                config = DataSaveManager.singleInstance.cacheConfig.takeIf { !it.isNullOrEmpty() }
                    ?: readAsset(context.applicationContext, fileLocal)
            }
        }

        adManager = AdManager.fromJson(config)
        log.d { "Config fetched successfully" }
    }

    // Reads a text file from the app's assets; returns an empty string on failure.
    private fun readAsset(context: Context, fileName: String): String {
        return try {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * While adManager is null, this parses the cache again on every read.
     */
    val adManagement: AdManager? get() = adManager ?: AdManager.fromJson(DataSaveManager.singleInstance.cacheConfig)

    fun isEnable(): Boolean = adManagement?.isEnable == true && !DataSaveManager.singleInstance.isVip

    internal fun checkPreconditionOfPlacement(placementKey: String): PlacementItem? {
        val manager = adManagement ?: run {
            log.e { "Config not initialized" }
            return null
        }

        if (!manager.isEnable) {
            log.e { "Ads globally disabled" }
            return null
        }

        val placement = manager.placementList?.get(placementKey)
        if (placement == null || !placement.enable) {
            log.e { "Placement disabled or not found: $placementKey" }
            return null
        }

        return placement
    }

    fun shouldLoad(placementKey: String): Boolean = checkPreconditionOfPlacement(placementKey) != null

    internal fun checkPreconditionOfUnit(unitKey: String): List<AdUnitItem>? {
        val manager = adManagement ?: run {
            log.e { "Config not initialized" }
            return null
        }

        if (!manager.isEnable) {
            log.e { "Ads globally disabled" }
            return null
        }

        // Returns null when the key is absent, and an empty list when every unit under it is
        // disabled.
        return manager.adUnitList?.get(unitKey)?.filter { it.enableUnit }
    }

    internal fun getAdsUnitsType(unitKey: String): String? {
        // Takes the type from the first unit, whether or not that unit is enabled, and skips the
        // global enable check.
        return adManagement?.adUnitList?.get(unitKey)?.firstOrNull()?.adsType
    }
}
