package com.norribex.jaltanor.draw.pen.shape

import android.graphics.Canvas
import androidx.annotation.Keep

/**
 * A straight line from the touch-down point to the current point.
 */
@Keep
class PenLine(paintId: Int) : PenShape(paintId) {
    override fun onDraw(canvas: Canvas) {
        canvas.drawLine(mStartX, mStartY, mEndX, mEndY, mPaint)
    }
}
