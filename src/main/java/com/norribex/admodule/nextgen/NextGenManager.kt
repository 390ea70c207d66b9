package com.norribex.admodule.nextgen

import android.content.Context
import com.norribex.admodule.analytics.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Starts loads without waiting for them, through the manager of the unit's type.
 */
object NextGenManager {
    private val log = AppLogger.scoped(this).also { AppLogger.setBaseTag("Cem_ADS") }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Loads unitKey in the background; type is the unit's ads_type ("native", "inter" or "open"). */
    fun preload(context: Context, unitKey: String, type: String) {
        scope.launch {
            try {
                when (type) {
                    "native" -> NativeManager.loadUnit(context, unitKey)
                    "inter" -> FullscreenManager.loadUnit(context, unitKey)
                    "open" -> OpenManager.loadUnit(context, unitKey)
                    else -> log.w { "preload: no manager for type $type, unitKey=$unitKey" }
                }
            } catch (e: Exception) {
                log.e { "preload: $unitKey failed: ${e.message}" }
            }
        }
    }
}
