package com.norribex.jaltanor.draw.pen

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.Keep
import com.norribex.jaltanor.draw.pen.shape.PenBezier

/**
 * 毛笔, the ink brush: round dabs whose width follows the stroke speed.
 */
@Keep
class PenMaobi(paintId: Int) : PenBezier(paintId) {
    init {
        name = "ink brush"
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        while (!mHWPointList.isEmpty()) {
            val point = mHWPointList.pop()
            canvas.drawCircle(point.x, point.y, point.w / 2, mPaint)
            mCurPoint = point
        }
    }
}
