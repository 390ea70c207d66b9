package app.elsato

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norribex.jaltanor.R

/** Directions for action_project_to_frame: the frame-rate screen with no template, starting at [frame] fps. */
data class ActionProjectToFrame(val frame: Int) : NavDirections {
    override val actionId: Int
        get() = R.id.action_project_to_frame

    override val arguments: Bundle
        get() = Bundle().apply { putInt("frame", frame) }
}
