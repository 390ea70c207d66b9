package editor

import gesture.GestureHelper

/**
 * Hands the strokes of a surface's GestureHelper to the surface. Mode 0 draws with the pen.
 */
class EditViewGestureCallback(private val view: PvsEditView, private val mode: Int) : GestureHelper.Callback {
    override fun onStrokeStart(x: Float, y: Float) = view.penDown(x, y)

    override fun onStrokeMove(x: Float, y: Float) = view.penMove(x, y)

    override fun onStrokeEnd(x: Float, y: Float) = view.penUp(x, y)

    override fun onStrokeCancel() = view.penCancel()
}
