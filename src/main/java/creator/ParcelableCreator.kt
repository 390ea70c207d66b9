package creator

import android.os.Parcel
import android.os.Parcelable
import com.norribex.jaltanor.data.model.TemplateFrame

/**
 * Parcelable creator of TemplateFrame (kind 3, its only use), reading the fields in the order
 * TemplateFrame.writeToParcel writes them.
 */
class ParcelableCreator(private val kind: Int) : Parcelable.Creator<TemplateFrame> {
    override fun createFromParcel(parcel: Parcel) = TemplateFrame(
        parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
        parcel.createStringArray(), parcel.readInt(), parcel.readString()!!
    )

    override fun newArray(size: Int) = arrayOfNulls<TemplateFrame>(size)
}
