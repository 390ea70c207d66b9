/*
 * Packs a frame number and an optional template frame into the arguments of the main-to-frame
 * navigation action.
 */
package app.elsato

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.TemplateFrame
import java.io.Serializable

data class ActionMainToFrame(
    val frame: Int,
    val templateFrame: TemplateFrame?
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putInt("frame", this.frame)
        // The template goes in as a Parcelable if its class implements Parcelable, and otherwise
        // as a Serializable. If it is neither, only "frame" is stored. A null template is still
        // put under the chosen key.
        if (Parcelable::class.java.isAssignableFrom(TemplateFrame::class.java)) {
            result.putParcelable("templateFrame", this.templateFrame as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TemplateFrame::class.java)) {
            result.putSerializable("templateFrame", this.templateFrame as Serializable?)
        }

        return result
    }

    override val actionId: Int get() {
        return R.id.action_main_to_frame
    }
}
