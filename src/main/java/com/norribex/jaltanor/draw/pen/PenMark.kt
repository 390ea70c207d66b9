/*
 * Joins each queued point to the previous one with a straight line in the pen paint, at the
 * paint's stroke width rather than the point's own width.
 */
package com.norribex.jaltanor.draw.pen

import android.graphics.Canvas
import androidx.annotation.Keep
import com.norribex.jaltanor.draw.pen.shape.PenBezier

/**
 * A highlighter: a flat round line of constant width.
 */
@Keep
class PenMark(paintId: Int) : PenBezier(paintId) {
    init {
        name = "marker"
    }

    override fun onDraw(canvas: Canvas) {
        while (!mHWPointList.isEmpty()) {
            val point = mHWPointList.pop()
            canvas.drawLine(mCurPoint.x, mCurPoint.y, point.x, point.y, mPaint)
            mCurPoint = point
        }
    }
}
