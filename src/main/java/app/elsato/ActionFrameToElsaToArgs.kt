/*
 * Builds the Navigation action from the frame screen to the elsato destination: a fixed action id
 * plus a Bundle that is assembled anew on every read of arguments. The canvas bean is stored as
 * Parcelable or Serializable depending on which interface CanvasBean implements, and building the
 * bundle throws if it implements neither. The remaining fields go in under keys that match their
 * property names. equals, hashCode and toString are written out by hand so the string array is
 * hashed and printed by its contents.
 */
package app.elsato

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norribex.jaltanor.R
import com.norribex.jaltanor.draw.bean.CanvasBean
import java.io.Serializable
import java.util.Arrays

/**
 * Directions for action_frame_to_elsato; every field is written into the arguments bundle.
 */
data class ActionFrameToElsaToArgs(
    val bean: CanvasBean,
    val pathFramesList: Array<String?>?,
    val isFromDraft: Boolean,
    val draftId: Long,
    val name: String,
    val extension: String,
    val frame: Int
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_frame_to_elsato

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putBoolean("isFromDraft", this.isFromDraft)
            result.putLong("draftId", this.draftId)
            // The check runs against the CanvasBean class, not the instance, so every call takes
            // the same branch; Parcelable is tested first, so a class implementing both is stored
            // as Parcelable.
            if (Parcelable::class.java.isAssignableFrom(CanvasBean::class.java)) {
                result.putParcelable("bean", this.bean as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(CanvasBean::class.java)) {
                result.putSerializable("bean", this.bean as Serializable)
            } else throw UnsupportedOperationException(
                CanvasBean::class.java.name +
                        " must implement Parcelable or Serializable or must " +
                        "be an Enum.",
            )
            result.putString("name", this.name)
            result.putString("extension", this.extension)
            result.putInt("frame", this.frame)
            // A null pathFramesList is still written, so the key is present and holds null.
            result.putStringArray("pathFramesList", this.pathFramesList)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionFrameToElsaToArgs) return false
        if (this.bean != other.bean) {
            return false
        }
        if (this.pathFramesList != other.pathFramesList) {
            return false
        }
        if (this.isFromDraft != other.isFromDraft) {
            return false
        }
        if (this.draftId != other.draftId) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        if (this.extension != other.extension) {
            return false
        }
        if (this.frame != other.frame) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in declaration order with multiplier 31; a null array adds 0 and a
        // non-null one adds its content hash, so two equal-content arrays hash alike.
        var result = bean.hashCode()
        result = 31 * result + (pathFramesList?.contentHashCode() ?: 0)
        result = 31 * result + isFromDraft.hashCode()
        result = 31 * result + draftId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + extension.hashCode()
        result = 31 * result + frame
        return result
    }

    override fun toString(): String {
        // Arrays.toString prints the elements in brackets, or null when the array is null.
        return "ActionFrameToElsaTo(bean=" + bean + ", pathFramesList=" +
                Arrays.toString(pathFramesList) +
                ", isFromDraft=" + isFromDraft + ", draftId=" + draftId + ", " +
                "name=" + name + ", extension=" + extension + ", frame=" +
                "" + frame + ")"
    }
}
