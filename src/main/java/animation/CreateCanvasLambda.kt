/*
 * Builds a canvas description sized from the display and navigates to the editor with it, along
 * with the project's name, extension and quality; CanvasViewModel.exportProject creates it with
 * quality 10.
 */
package animation

import app.elsato.ActionProjectToElsaTo
import com.norribex.jaltanor.draw.bean.CanvasBean

class CreateCanvasLambda(
    private val viewModel: CanvasViewModel,
    private val name: String,
    private val extension: String,
    private val quality: Int
) {
    suspend fun run() {
        // Both dimensions take the screen width
        val canvasBean = CanvasBean().apply {
            maxLayerCount = 30
            val widthTemp = arrayOfNulls<Int>(2)
            widthTemp[0] = viewModel.context.resources.displayMetrics.widthPixels
            widthTemp[1] = viewModel.context.resources.displayMetrics.heightPixels
            // Index 0 holds displayMetrics.widthPixels, so width is the screen width.
            width = widthTemp[0]!!

            val heightTemp = arrayOfNulls<Int>(2)
            heightTemp[0] = viewModel.context.resources.displayMetrics.widthPixels
            heightTemp[1] = viewModel.context.resources.displayMetrics.heightPixels
            // Height also takes index 0, so on a 1080 by 2400 screen the canvas is 1080 by 1080.
            height = heightTemp[0]!!
        }
        // The false and 0L passed with the canvas are the same for every project created here.
        viewModel.navigate(
            ActionProjectToElsaTo(
                canvasBean,
                false,
                0L,
                name,
                extension,
                quality,
            )
        )
    }
}
