/*
 * Parcelable click-through-rate setting read from JSON keys CTR and ctr_ratio.
 */
package com.norribex.admodule.data

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json as JsonName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CTRConfig(
    @JsonName(name = "CTR") val ctrAdmob: Double = 30.0,  // 默认30
    @JsonName(name = "ctr_ratio") val ctrRatio: Int = 10,   // 默认10%
) : Parcelable {

    fun calculatePercentage(): Double {
        // Defaults give 30.0 * 10 / 100 = 3.0; the Double operand keeps the division from
        // truncating.
        return ctrAdmob * ctrRatio / 100
    }

    companion object {
        @JvmField
        var DEFAULT: CTRConfig = CTRConfig(30.0, 10)
    }
}
