/*
 * Holds the banner's position and collapsible flag read from JSON, and passes them through a
 * Parcel by writing the string first and then the flag as an int.
 */
package com.norribex.admodule.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class BannerConfig(
        @Json(name = "position") val position: String? = null,
        @Json(name = "collapsible") val collapsible: Boolean = true
) : Parcelable {
    companion object {
        @JvmField
        var DEFAULT = BannerConfig(collapsible = false)
        @JvmField
        val CREATOR = object : Parcelable.Creator<BannerConfig> {
            // Reads position first, then treats any nonzero int as collapsible, matching
            // writeToParcel.
            override fun createFromParcel(parcel: Parcel) = BannerConfig(
                parcel.readString(),
                parcel.readInt() != 0
            )

            override fun newArray(size: Int): Array<BannerConfig?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(position)
        parcel.writeInt(if (collapsible) 1 else 0)
    }

    override fun describeContents(): Int = 0
}
