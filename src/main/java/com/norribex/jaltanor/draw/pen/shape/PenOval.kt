/*
 * Redraws, on each onDraw, the oval inscribed in the drag's box; min and max order the corners, so
 * any drag direction works.
 */
package com.norribex.jaltanor.draw.pen.shape

import android.graphics.Canvas
import android.graphics.RectF
import androidx.annotation.Keep

/**
 * An oval inscribed in the drag rectangle.
 */
@Keep
class PenOval(paintId: Int) : PenShape(paintId) {
    override fun onDraw(canvas: Canvas) {
        canvas.drawOval(RectF(minOf(mStartX, mEndX), minOf(mStartY, mEndY), maxOf(mStartX, mEndX), maxOf(mStartY, mEndY)), mPaint)
    }
}
