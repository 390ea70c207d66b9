package app.elsato

import android.view.View
import com.norribex.jaltanor.draw.bean.CanvasBean
import com.norribex.jaltanor.ui.fragment.FrameFragment

/**
 * The frame-rate screen's buttons: kind 0 goes back; kind 1 (done) opens the editor with the
 * template's frames at the picked rate.
 */
class FrameClickHandler(private val fragment: FrameFragment, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> fragment.navController?.popBackStack()
            else -> {
                val template = fragment.args.templateFrame
                // A square canvas as wide as the screen, as a new project gets (CreateCanvasLambda).
                val size = view.resources.displayMetrics.widthPixels
                val bean = CanvasBean().apply { maxLayerCount = 30; width = size; height = size }
                @Suppress("UNCHECKED_CAST")
                val paths = template?.pathFramesList as Array<String?>?
                fragment.viewModel.navigate(ActionFrameToElsaToArgs(bean, paths, false, 0L, template?.name ?: "", "GIF", fragment.fps))
            }
        }
    }
}
