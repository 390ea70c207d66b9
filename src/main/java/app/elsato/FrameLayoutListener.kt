package app.elsato

import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import editor.PvsControlView
import editor.PvsEditView

/**
 * Sets up a new frame's surface and overlay on the canvas container's first layout with a size:
 * both fill the container, the timeline takes its size when it has none yet, and both redraw.
 */
class FrameLayoutListener(
    private val container: ViewGroup,
    private val frameView: PvsEditView,
    private val canvasView: PvsControlView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        if (container.width == 0 || container.height == 0) return
        container.viewTreeObserver.removeOnGlobalLayoutListener(this)
        for (view in listOf(frameView, canvasView)) {
            val params = view.layoutParams
            if (params != null && (params.width != FrameLayout.LayoutParams.MATCH_PARENT || params.height != FrameLayout.LayoutParams.MATCH_PARENT)) {
                params.width = FrameLayout.LayoutParams.MATCH_PARENT
                params.height = FrameLayout.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        }
        val timeline = frameView.pvsTimeLine
        if (timeline.width == 0 || timeline.height == 0) {
            timeline.width = container.width
            timeline.height = container.height
        }
        frameView.invalidate()
        canvasView.invalidate()
    }
}
