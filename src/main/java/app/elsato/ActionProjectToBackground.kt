package app.elsato

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.Background

/** Directions for action_project_to_background: the background chosen so far (may be null) and its path. */
data class ActionProjectToBackground(val background: Background?, val path: String) : NavDirections {
    override val actionId: Int
        get() = R.id.action_project_to_background

    override val arguments: Bundle
        get() = Bundle().apply {
            putParcelable("background", background)
            putString("path", path)
        }
}
