/*
 * Scales a rectangle in place about its centre; for example, 0,0,100,40 at factor 0.5 becomes
 * 25,10,75,30.
 */
package app.ui

import android.graphics.RectF

/**
 * Scales a rectangle about its centre.
 */
object ScaleHelper {
    fun scale(rect: RectF, factor: Float) {
        val cx = rect.centerX()
        val cy = rect.centerY()
        val halfWidth = rect.width() * factor / 2
        val halfHeight = rect.height() * factor / 2
        rect.set(cx - halfWidth, cy - halfHeight, cx + halfWidth, cy + halfHeight)
    }
}
