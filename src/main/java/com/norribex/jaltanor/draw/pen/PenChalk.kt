package com.norribex.jaltanor.draw.pen

import android.graphics.Canvas
import android.graphics.DashPathEffect
import androidx.annotation.Keep
import com.norribex.jaltanor.draw.pen.shape.PenBezier

/**
 * Chalk: a broken line, short dashes along the stroke.
 */
@Keep
class PenChalk(paintId: Int) : PenBezier(paintId) {
    init {
        name = "chalk"
    }

    override fun freshPen() {
        super.freshPen()
        mPaint.pathEffect = DashPathEffect(floatArrayOf(size / 2f, size / 4f), 0f)
    }

    override fun onDraw(canvas: Canvas) {
        while (!mHWPointList.isEmpty()) {
            val point = mHWPointList.pop()
            canvas.drawLine(mCurPoint.x, mCurPoint.y, point.x, point.y, mPaint)
            mCurPoint = point
        }
    }
}
