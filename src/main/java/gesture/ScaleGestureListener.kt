package gesture

import android.view.ScaleGestureDetector
import com.norribex.jaltanor.draw.core.widget.ZoomView

/**
 * Pinch zoom. Mode 1 scales a ZoomView about the pinch focus, within its minimum and maximum scale.
 */
class ScaleGestureListener(private val view: ZoomView, private val mode: Int) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val scale = (view.scale * detector.scaleFactor).coerceIn(view.minScale, view.maxScale)
        view.zoomTo(scale, detector.focusX.toInt(), detector.focusY.toInt())
        return true
    }
}
