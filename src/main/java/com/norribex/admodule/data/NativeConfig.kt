/*
 * Carries display settings (type, button sizes, colours and a follow-on placement) that Moshi
 * fills from the JSON keys named in the annotations, and that Android components can pass to each
 * other as a Parcelable. writeToParcel and CREATOR.createFromParcel must use the same field order:
 * type string, button-size count, each size, background colour, text colour, next placement, then
 * the enable flag as an int.
 */
package com.norribex.admodule.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json as o_2

@Keep
data class NativeConfig(
    @o_2(name = "native_type") val nativeType: String = NativeType.NORMAL.nativeType,
    @o_2(name = "size_button") val sizeButtons: List<Int> = listOf(15, 25, 40),
    @o_2(name = "color_bg_button") val colorBgButton: String? = null,
    @o_2(name = "color_text_button") val colorTextButton: String? = null,
    @o_2(name = "next_placement") val nextPlacement: String? = null,
    @o_2(name = "next_placement_enable") val nextPlacementEnable: Boolean = false
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NativeConfig> {
            override fun createFromParcel(parcel: Parcel): NativeConfig {
                val nativeType = parcel.readString()!!
                // The size list goes into the parcel as a count followed by that many ints, so the
                // count is read first to bound the loop; for [15, 25, 40] the parcel holds 3, 15,
                // 25, 40.
                val sizeButtonsSize = parcel.readInt()
                val sizeButtons = ArrayList<Int>(sizeButtonsSize)
                repeat(sizeButtonsSize) {
                    sizeButtons += parcel.readInt()
                }
                return NativeConfig(
                    nativeType = nativeType,
                    sizeButtons = sizeButtons,
                    colorBgButton = parcel.readString(),
                    colorTextButton = parcel.readString(),
                    nextPlacement = parcel.readString(),
                    nextPlacementEnable = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NativeConfig?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * DEFAULT uses the same values as the constructor defaults, so it equals NativeConfig().
         */
        @JvmField
        val DEFAULT = NativeConfig(
            nativeType = NativeType.NORMAL.nativeType,
            sizeButtons = listOf(15, 25, 40),
            colorBgButton = null,
            colorTextButton = null,
            nextPlacement = null,
            nextPlacementEnable = false
        )
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nativeType)
        dest.writeInt(sizeButtons.size)
        sizeButtons.forEach { sizeButton ->
            dest.writeInt(sizeButton)
        }
        // These three nullable strings are written as they are, and Parcel.readString gives back
        // null for any that were null.
        dest.writeString(colorBgButton)
        dest.writeString(colorTextButton)
        dest.writeString(nextPlacement)
        dest.writeInt(if (nextPlacementEnable) 1 else 0)
    }
}
