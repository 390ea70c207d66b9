package com.norribex.jaltanor.draw.pen

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.annotation.Keep
import com.norribex.jaltanor.draw.pen.shape.PenBezier

/**
 * bút viền, the outline pen: a line in the pen colour with a white core a third of its width.
 */
@Keep
class PenBorder(paintId: Int) : PenBezier(paintId) {
    private val corePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        name = "outline pen"
    }

    override fun freshPen() {
        super.freshPen()
        corePaint.set(mPaint)
        corePaint.color = Color.WHITE
        corePaint.strokeWidth = size / 3f
    }

    override fun onDraw(canvas: Canvas) {
        while (!mHWPointList.isEmpty()) {
            val point = mHWPointList.pop()
            canvas.drawLine(mCurPoint.x, mCurPoint.y, point.x, point.y, mPaint)
            canvas.drawLine(mCurPoint.x, mCurPoint.y, point.x, point.y, corePaint)
            mCurPoint = point
        }
    }
}
