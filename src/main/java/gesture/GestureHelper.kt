package gesture

import android.view.MotionEvent

/**
 * Turns the surface's touch events into one-finger strokes for its callback: down, every move
 * point (the batched historical ones first), up. A second finger cancels the stroke; the zoom
 * view takes two-finger gestures.
 */
class GestureHelper(private val callback: Callback) {

    interface Callback {
        fun onStrokeStart(x: Float, y: Float)
        fun onStrokeMove(x: Float, y: Float)
        fun onStrokeEnd(x: Float, y: Float)
        fun onStrokeCancel()
    }

    private var stroking = false

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                stroking = true
                callback.onStrokeStart(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> if (stroking) {
                for (i in 0 until event.historySize) {
                    callback.onStrokeMove(event.getHistoricalX(i), event.getHistoricalY(i))
                }
                callback.onStrokeMove(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> if (stroking) {
                stroking = false
                callback.onStrokeEnd(event.x, event.y)
            }
            MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_CANCEL -> if (stroking) {
                stroking = false
                callback.onStrokeCancel()
            }
        }
        return true
    }
}
