/*
 * A parcelable colour setting: an id, a colour string defaulting to "#FF0000", and alpha and
 * brightness values defaulting to 0. ModelCreator(4) rebuilds it from a parcel.
 */
package com.norribex.jaltanor.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import parcel.ModelCreator

@Keep
data class ColorPicker(
    val id: Long = 0L,
    var color: String = "#FF0000",
    var alpha: Int = 0, var brightness: Int = 0
) : Parcelable {

    /**
     * The write order is id, color, alpha, brightness. Reading must follow the same sequence, or
     * the values shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(color)
        parcel.writeInt(alpha)
        parcel.writeInt(brightness)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ColorPicker> = ModelCreator(4) as Parcelable.Creator<ColorPicker>
    }
}
