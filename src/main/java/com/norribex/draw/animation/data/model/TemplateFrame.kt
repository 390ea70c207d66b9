/*
 * Holds one animation template's metadata and moves it between Android components as a Parcelable,
 * writing and reading six constructor fields in one fixed order. Equality and hashing depend only
 * on name and category, compared without regard to case, so case variants of the same template
 * collapse together in sets and maps.
 */
package com.norribex.draw.animation.data.model

import android.graphics.drawable.AnimationDrawable
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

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
     * Neither this field nor isNativeAd is parcelled or compared, so a copy rebuilt from a parcel
     * has null and false here.
     */
    var animation: AnimationDrawable? = null
    var isNativeAd: Boolean = false

    companion object CREATOR : Parcelable.Creator<TemplateFrame> {
        /**
         * Reads fields in exactly the order writeToParcel writes them; a null name, level or
         * category in the parcel throws NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): TemplateFrame {
            return TemplateFrame(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArray(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TemplateFrame?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as TemplateFrame
        return name.equals(other.name, ignoreCase = true) &&
                category.equals(other.category, ignoreCase = true)
    }

    override fun hashCode(): Int {
        // Hash comes only from name and category ignoring case, matching equals.
        var result = name.caseInsensitiveHash()
        result = 31 * result + category.caseInsensitiveHash()
        return result
    }

    /**
     * Folds each char through uppercase then lowercase so case variants hash alike, e.g. "Ab" and
     * "aB" both give 31*97+98 = 3105.
     */
    private fun String.caseInsensitiveHash(): Int {
        var h = 0
        for (c in this) h = 31 * h + c.uppercaseChar().lowercaseChar().code
        return h
    }

    override fun toString(): String {
        return "TemplateFrame(id=$id, " +
                "name=$name, " +
                "level=$level, " +
                "pathFramesList=${pathFramesList?.contentToString()}, " +
                "fpsDefault=$fpsDefault, " +
                "category=$category)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(level)
        dest.writeStringArray(pathFramesList)
        dest.writeInt(fpsDefault)
        dest.writeString(category)
    }
}
