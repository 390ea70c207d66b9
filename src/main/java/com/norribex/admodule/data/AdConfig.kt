/*
 * Holds ad settings that Moshi maps from JSON names, with a default for each field when its key is
 * missing. It is Parcelable so it can be passed between Android components, and the parcel
 * constructor reads the fields in the same order writeToParcel writes them.
 */
package com.norribex.admodule.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json as o_2

@Keep
data class AdConfig(
    @o_2(name = "enable")
    var enable: Boolean = true,
    @o_2(name = "enable_intro")
    var enableIntro: Boolean = false,
    @o_2(name = "open_interval")
    var openInterval: Int = 10,
    @o_2(name = "banner_interval")
    var bannerInterval: Int = 10,
    @o_2(name = "native_interval")
    var nativeInterval: Int = 30,
    @o_2(name = "fullscreen_interval")
    var fullscreenInternal: Int = 30,
    @o_2(name = "reward_interval")
    var rewardInternal: Int = 5,
    @o_2(name = "app_id")
    var appId: String? = null,
) : Parcelable {
    /**
     * Booleans arrive as ints, and any nonzero value counts as true; reordering these reads
     * without also changing writeToParcel shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes true as 1 and false as 0, which matches the != 0 test on read.
        dest.writeInt(if (enable) 1 else 0)
        dest.writeInt(if (enableIntro) 1 else 0)
        dest.writeInt(openInterval)
        dest.writeInt(bannerInterval)
        dest.writeInt(nativeInterval)
        dest.writeInt(fullscreenInternal)
        dest.writeInt(rewardInternal)
        // Parcel.writeString accepts null, so an unset appId comes back as null.
        dest.writeString(appId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<AdConfig> {
            override fun createFromParcel(source: Parcel): AdConfig {
                return AdConfig(source)
            }

            override fun newArray(size: Int): Array<AdConfig?> {
                return arrayOfNulls(size)
            }
        }

    }

}
