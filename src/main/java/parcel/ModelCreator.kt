package parcel

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.norribex.jaltanor.data.model.Background
import com.norribex.jaltanor.data.model.ColorPicker
import com.norribex.jaltanor.data.model.Frame

/**
 * Parcelable creator shared by the data models; kind 3 reads a Background, 4 a ColorPicker,
 * 5 a Frame, each in the order its writeToParcel writes.
 */
class ModelCreator(private val kind: Int) : Parcelable.Creator<Any> {
    @Suppress("DEPRECATION")
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        3 -> Background(parcel.readString()!!, parcel.createStringArrayList()!!, parcel.readInt() != 0)
        4 -> ColorPicker(parcel.readLong(), parcel.readString()!!, parcel.readInt(), parcel.readInt())
        else -> Frame(parcel.readInt(), parcel.readParcelable(Bitmap::class.java.classLoader))
    }

    override fun newArray(size: Int): Array<Any?> = when (kind) {
        3 -> arrayOfNulls<Background>(size)
        4 -> arrayOfNulls<ColorPicker>(size)
        else -> arrayOfNulls<Frame>(size)
    } as Array<Any?>
}
