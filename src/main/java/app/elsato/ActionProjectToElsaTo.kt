package app.elsato

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norribex.jaltanor.R
import com.norribex.jaltanor.draw.bean.CanvasBean

/**
 * Directions for action_project_to_elsaTo: a new canvas (no frames yet, so pathFramesList is
 * null), under the keys ElsaToFragmentArgs reads.
 */
data class ActionProjectToElsaTo(
    val bean: CanvasBean,
    val isFromDraft: Boolean,
    val draftId: Long,
    val name: String,
    val extension: String,
    val frame: Int
) : NavDirections {
    override val actionId: Int
        get() = R.id.action_project_to_elsaTo

    override val arguments: Bundle
        get() = Bundle().apply {
            putSerializable("bean", bean)
            putStringArray("pathFramesList", null)
            putBoolean("isFromDraft", isFromDraft)
            putLong("draftId", draftId)
            putString("name", name)
            putString("extension", extension)
            putInt("frame", frame)
        }
}
