/*
 * Holds the backup AdMob unit settings parsed from the backup_unit, backup_enable and wait JSON
 * keys. It can be passed through a Parcel in a fixed field order.
 */
package com.norribex.admodule.data

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json

@Keep
data class BackupAdmob(
        @Json(name = "backup_unit") var backUnit: String = "",
        @Json(name = "backup_enable") var backupEnable: Boolean = false,
        @Json(name = "wait") var wait: Double = 0.0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BackupAdmob> {
            // backUnit is non-nullable, so a non-null string is always written and the !! read
            // holds. The order must match writeToParcel.
            override fun createFromParcel(parcel: Parcel) = BackupAdmob(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readDouble()
            )

            override fun newArray(size: Int): Array<BackupAdmob?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backUnit)
        parcel.writeInt(if (backupEnable) 1 else 0)
        parcel.writeDouble(wait)
    }

    override fun describeContents(): Int = 0
}
