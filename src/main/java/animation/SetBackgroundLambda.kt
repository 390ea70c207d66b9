/*
 * Navigates to the background screen, passing the chosen background, which may be null, and the
 * path unchanged.
 */
package animation

import app.elsato.ActionProjectToBackground
import com.norribex.jaltanor.data.model.Background

class SetBackgroundLambda(
    private val viewModel: CanvasViewModel,
    private val background: Background?,
    private val path: String
) {
    suspend fun run() {

        val entity = ActionProjectToBackground(background, path)
        viewModel.navigate(entity)
    }
}
