/*
 * Picks a native ad button size from a click-through rate kept per placement in Monet's shared
 * preferences. recordShowed and recordClicked each add one to a counter keyed by placement, and
 * buttonSizeFor reads both counters to choose an index into the placement's configured sizes.
 * Units whose mediation adapter maps to FAN always get index 1.
 */
package com.norribex.admodule.manager

import com.norribex.admodule.analytics.AppLogger
import com.norribex.admodule.data.MediationType
import com.norribex.admodule.data.NativeConfig
import com.norribex.admodule.data.PlacementItem
import com.norribex.admodule.nextgen.Monet
import com.norribex.admodule.nextgen.NativeUnit

object CTRManager {
    /**
     * Creating this logger also sets the shared base tag, which happens on first use of
     * CTRManager.
     */
    private val logger = AppLogger.scoped(this@CTRManager).also { AppLogger.setBaseTag("Cem_ADS") }

    fun buttonSizeFor(
        placementKey: String,
        placement: PlacementItem,
        unit: NativeUnit
    ): Double {
        logger.d { "Final load units: $placementKey" }
        val isMetaNetwork = isMetaNetwork(unit)

        val size = if (isMetaNetwork) {
            sizeForButton(placement.nativeConfig, 1)
        } else {
            // Adding one means the division below never uses zero, even before any show has been
            // recorded.
            val shows = Monet.sharedPreferences.getInt(
                "Native_$placementKey",
                0
            ) + 1
            val clicks = Monet.sharedPreferences.getInt(
                "Native_Click_$placementKey",
                0
            )

            val ctrAdmob = placement.ctrConfig.ctrAdmob
            // With ctrAdmob 2.0 and ctrRatio 25, rate is 2.0 × 0.75 = 1.5.
            val rate = (ctrAdmob * (1 - (placement.ctrConfig.ctrRatio.toDouble() / 100)))
            // With 1 click and 49 stored shows, shows is 50 and currentCTR is 2.0, so neither
            // bound is crossed and index 1 is used.
            val currentCTR = (clicks.toDouble() / shows.toDouble() * 100)
            logger.d { "currentCTR: $currentCTR, rate: $rate" }
            // Small button below the target CTR, large button above the AdMob CTR
            when {
                currentCTR < rate -> sizeForButton(placement.nativeConfig, 0)
                currentCTR > ctrAdmob -> sizeForButton(placement.nativeConfig, 2)
                else -> sizeForButton(placement.nativeConfig, 1)
            }
        }

        return size.also {
            logger.d { "size: $it" }
        }
    }

    fun recordClicked(
        placementKey: String
    ) {
        val clicks = Monet.sharedPreferences.getInt(
            "Native_Click_$placementKey",
            0
        ) + 1
        val path = Monet.sharedPreferences.edit()
        path.putInt(
            "Native_Click_$placementKey",
            clicks
        )
        path.apply()
    }

    fun recordShowed(
        placementKey: String
    ) {
        val shows = Monet.sharedPreferences.getInt(
            "Native_$placementKey",
            0
        ) + 1
        val path = Monet.sharedPreferences.edit()
        path.putInt(
            "Native_$placementKey",
            shows
        )
        path.apply()
    }

}

/**
 * Checks the Admob response's mediation adapter class name; a null responseInfo passes null to
 * getMediation.
 */
private fun isMetaNetwork(unit: NativeUnit): Boolean = when (unit) {
    is NativeUnit.Admob -> {
        MediationType.getMediation(unit.ad.responseInfo?.mediationAdapterClassName) == MediationType.FAN
    }
}

/**
 * An index past the end of sizeButtons, including an empty list, gives 44.0.
 */
private fun sizeForButton(config: NativeConfig, index: Int): Double =
    if (config.sizeButtons.size > index) {
        config.sizeButtons[index].toDouble()
    } else {
        44.0
    }
