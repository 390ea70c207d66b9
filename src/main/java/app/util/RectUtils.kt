package app.util

import android.graphics.Rect

/**
 * Placement of a background in a frame view.
 */
object RectUtils {
    /**
     * The largest rectangle with the background's proportions that fits the view, centred in it.
     * An empty size on either side gives the whole view.
     */
    fun getFrameBounds(viewWidth: Int, viewHeight: Int, bgWidth: Int, bgHeight: Int): Rect {
        if (viewWidth <= 0 || viewHeight <= 0 || bgWidth <= 0 || bgHeight <= 0) {
            return Rect(0, 0, maxOf(viewWidth, 0), maxOf(viewHeight, 0))
        }
        val scale = minOf(viewWidth.toFloat() / bgWidth, viewHeight.toFloat() / bgHeight)
        val width = (bgWidth * scale).toInt()
        val height = (bgHeight * scale).toInt()
        val left = (viewWidth - width) / 2
        val top = (viewHeight - height) / 2
        return Rect(left, top, left + width, top + height)
    }
}
