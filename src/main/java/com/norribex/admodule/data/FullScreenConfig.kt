/*
 * Parcelable setting naming an optional next placement and a flag enabling it, read from JSON.
 */
package com.norribex.admodule.data

import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json as JsonName
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class FullScreenConfig(
    @JsonName(name = "next_placement") val nextPlacement: String? = null, // 下一个展示位置
    @JsonName(name = "next_placement_enable") val nextPlacementEnable: Boolean = false, // 是否启用下一个展示位置
) : Parcelable {

    companion object {
        /**
         * Same values as the no-argument constructor, exposed to Java as a static field.
         */
        @JvmField
        val DEFAULT = FullScreenConfig(
            nextPlacement = null,
            nextPlacementEnable = false
        )
    }
}
