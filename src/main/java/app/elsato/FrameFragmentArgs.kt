/*
 * Reads the frame screen's arguments back out of a Bundle. frame falls back to 10 when absent, and
 * templateFrame falls back to null. Equality, hash and string form cover both fields, with a null
 * templateFrame hashing as 0.
 */
package app.elsato

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norribex.jaltanor.data.model.TemplateFrame
import java.io.Serializable

data class FrameFragmentArgs(
    val frame: Int,
    val templateFrame: TemplateFrame?,
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FrameFragmentArgs) return false
        if (frame != other.frame) return false
        if (templateFrame != other.templateFrame) return false
        return true
    }

    override fun hashCode(): Int {
        // The hash is 31 × frame plus the template hash; frame 10 with no template gives 310.
        var i = frame.hashCode()
        i = 0x1F * i
        val frameHash = templateFrame?.hashCode() ?: 0
        return i + frameHash
    }

    override fun toString(): String =
        "FrameFragmentArgs(frame=" + this@FrameFragmentArgs.frame + ", " +
                "templateFrame=" + this@FrameFragmentArgs.templateFrame + ")"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FrameFragmentArgs {
            // Sets the class loader so that a parcelled TemplateFrame can be rebuilt from the
            // bundle.
            bundle.classLoader = FrameFragmentArgs::class.java.classLoader
            val frame = if (bundle.containsKey("frame")) bundle.getInt("frame") else 10
            val templateFrame: TemplateFrame?
            if (bundle.containsKey("templateFrame")) {
                // Throws before reading if TemplateFrame can be neither parcelled nor serialized.
                if (!Parcelable::class.java.isAssignableFrom(TemplateFrame::class.java) &&
                    !Serializable::class.java.isAssignableFrom(TemplateFrame::class.java)
                ) {
                    throw UnsupportedOperationException(
                        TemplateFrame::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key stored with a null value yields a null templateFrame here.
                templateFrame = bundle.get("templateFrame") as TemplateFrame?
            } else {
                templateFrame = null
            }
            return FrameFragmentArgs(frame, templateFrame)
        }
    }
}
