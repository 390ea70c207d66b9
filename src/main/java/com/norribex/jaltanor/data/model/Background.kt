/*
 * A parcelable background topic with its path list and selection flag. Reading from a parcel is
 * delegated to ModelCreator(3).
 */
package com.norribex.jaltanor.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import parcel.ModelCreator

@Keep
data class Background(
    val topic: String,
    var pathList: List<String> = emptyList(),
    var isSelected: Boolean = false,
) : Parcelable {

    /**
     * Writes topic, then the path list, then isSelected as 1 or 0. The creator must read them back
     * in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(topic)
        parcel.writeStringList(pathList)
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Background> = ModelCreator(3) as Parcelable.Creator<Background>
    }
}
