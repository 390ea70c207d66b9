/*
 * Holds the typed navigation arguments of the ElsaTo destination and rebuilds them from a Bundle.
 * fromBundle reads each key in turn and uses defaults for the optional ones: no draft, draft id 0,
 * an empty name, extension gif and frame 10. It throws IllegalArgumentException when bean or
 * pathFramesList is absent, or when bean, name or extension is present but null. equals, hashCode
 * and toString cover all seven values.
 */
package app.elsato

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.norribex.jaltanor.draw.bean.CanvasBean
import java.io.Serializable
import java.util.Arrays

class ElsaToFragmentArgs(
    val bean: CanvasBean,
    val pathFramesList: Array<String>?,
    val isFromDraft: Boolean = false,
    val draftId: Long = 0,
    val name: String = "",
    val extension: String = "gif",
    val frame: Int = 10
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ElsaToFragmentArgs {
            // The class loader is set before any read, so the CanvasBean stored under bean can be
            // unmarshalled with this app's classes.
            bundle.classLoader = ElsaToFragmentArgs::class.java.classLoader
            val isFromDraft = if (bundle.containsKey("isFromDraft")) {
                bundle.getBoolean("isFromDraft")
            } else false
            val draftId = if (bundle.containsKey("draftId")) {
                bundle.getLong("draftId")
            } else 0L
            val bean = if (bundle.containsKey("bean")) {
                // Rejects a CanvasBean type that is neither Parcelable nor Serializable with
                // UnsupportedOperationException, before any value is read.
                if (!Parcelable::class.java.isAssignableFrom(CanvasBean::class.java) &&
                    !Serializable::class.java.isAssignableFrom(CanvasBean::class.java)
                ) {
                    throw UnsupportedOperationException(
                        CanvasBean::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The untyped bundle getter is deprecated, hence the suppression. A stored value
                // of another type fails the cast with ClassCastException.
                @Suppress("DEPRECATION") val bean =
                    bundle["bean"] as CanvasBean?
                bean ?: throw IllegalArgumentException("Argument \"bean\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"bean\" is missing and does not have an android:defaultValue")
            }
            val name = if (bundle.containsKey("name")) {
                bundle.getString("name") ?: throw IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.")
            } else ""
            val extension = if (bundle.containsKey("extension")) {
                bundle.getString("extension") ?: throw IllegalArgumentException("Argument \"extension\" is marked as non-null but was passed a null value.")
            } else "gif"
            // When the key is absent, frame falls back to 10 rather than the 0 that getInt would
            // return.
            val frame = if (bundle.containsKey("frame")) {
                bundle.getInt("frame")
            } else 10
            // Unlike bean, a present but null array is accepted, because pathFramesList is
            // nullable.
            val pathFramesList = if (bundle.containsKey("pathFramesList")) {
                bundle.getStringArray("pathFramesList")
            } else {
                throw IllegalArgumentException("Required argument \"pathFramesList\" is missing and does not have an android:defaultValue")
            }
            return ElsaToFragmentArgs(bean, pathFramesList, isFromDraft, draftId, name, extension, frame)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ElsaToFragmentArgs) return false
        if (bean != other.bean) return false
        if (pathFramesList != other.pathFramesList) return false
        if (isFromDraft != other.isFromDraft) return false
        if (draftId != other.draftId) return false
        if (name != other.name) return false
        if (extension != other.extension) return false
        if (frame != other.frame) return false
        return true
    }

    override fun hashCode(): Int {
        var result = bean.hashCode()
        // Arrays.hashCode hashes the array by its contents and returns 0 for a null array.
        result = 31 * result + Arrays.hashCode(pathFramesList)
        result = 31 * result + isFromDraft.hashCode()
        result = 31 * result + draftId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + extension.hashCode()
        result = 31 * result + frame
        return result
    }

    override fun toString(): String {
        // contentToString prints the elements, or null for a null array, instead of the array's
        // identity.
        return "ElsaToFragmentArgs(bean=$bean, pathFramesList=${pathFramesList.contentToString()}, isFromDraft=$isFromDraft, draftId=$draftId, name=$name, extension=$extension, frame=$frame)"
    }
}
