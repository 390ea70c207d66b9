/*
 * Describes a frame template: name, level, optional frame image paths, default frame rate and
 * category. It can be written to a Parcel to pass between Android components. Two templates count
 * as the same when name and category match, ignoring case.
 */
package com.norribex.jaltanor.data.model

import android.graphics.drawable.AnimationDrawable
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import creator.ParcelableCreator

@Keep
data class TemplateFrame(
    var id: Int,
    val name: String,
    val level: String,
    val pathFramesList: Array<String>? = null,
    val fpsDefault: Int,
    val category: String,
) : Parcelable {
    /**
     * Declared outside the constructor, so it is neither written to the parcel nor included in the
     * data class's toString or copy.
     */
    var animation: AnimationDrawable? = null

    // Frames are equal when name and category match, ignoring case
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (TemplateFrame::class.java != other?.javaClass) return false

        return name.equals((other as TemplateFrame).name, ignoreCase = true) &&
                category.equals(other.category, ignoreCase = true)
    }

    override fun hashCode(): Int {
        // Lowercasing matches the case-blind equals, so "Cat"/"Art" and "cat"/"ART" give equal
        // hashes.
        return 31 * name.lowercase().hashCode() + category.lowercase().hashCode()
    }

    override fun describeContents(): Int {
        return 0  // Parcelable için gerekli
    }

    /**
     * The creator must read the fields back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(level)
        dest.writeStringArray(pathFramesList)
        dest.writeInt(fpsDefault)
        dest.writeString(category)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateFrame> = ParcelableCreator(3)
    }
}
