/*
 * A parcelable animation frame pairing an index with an optional Bitmap. ModelCreator(5) restores
 * it.
 */
package com.norribex.jaltanor.data.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import parcel.ModelCreator

@Keep
data class Frame(var index: Int = 0, var image: Bitmap? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        // writeParcelable accepts null, so a frame without an image still parcels.
        parcel.writeParcelable(image, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Frame> = ModelCreator(5) as Parcelable.Creator<Frame>
    }
}
