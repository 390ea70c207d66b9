package com.norribex.jaltanor.draw.pen

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.annotation.Keep
import com.norribex.jaltanor.draw.pen.shape.PenBezier

/**
 * bút viền, the outline pen: a line in the pen colour with a white core a third of its width. The
 * whole stroke is drawn again each time, the core over the edge, so a new part of the line does not
 * cover the core laid before.
 */
@Keep
class PenBorder(paintId: Int) : PenBezier(paintId) {
    private val corePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    init {
        name = "outline pen"
    }

    override fun freshPen() {
        super.freshPen()
        corePaint.set(mPaint)
        corePaint.color = Color.WHITE
        corePaint.strokeWidth = size / 3f
    }

    override fun touchDown(x: Float, y: Float) {
        super.touchDown(x, y)
        path.reset()
        path.moveTo(x, y)
    }

    override fun onDraw(canvas: Canvas) {
        while (!mHWPointList.isEmpty()) {
            val point = mHWPointList.pop()
            path.lineTo(point.x, point.y)
            mCurPoint = point
        }
        canvas.drawPath(path, mPaint)
        canvas.drawPath(path, corePaint)
    }
}
