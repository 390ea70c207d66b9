package com.norribex.draw.animation.draw.pen.high

import a3.a_2
import android.graphics.Canvas
import androidx.annotation.Keep
import com.norribex.draw.animation.R

@Keep
class HiPenSoft(id: Int) : HiPenBase(id) {
    init {
        resId = R.drawable.pen_soft
        name = "Soft edge pen"
    }

    override fun onDraw(canvas: Canvas) {
        // Drain the queue so each pending point is stamped once and not redrawn later.
        while (!mHWPointList.isEmpty()) {
            val point: a_2 = mHWPointList.pop() as a_2
            // A null scaled bitmap skips the point. Subtracting size / 2 centres the stamp.
            getScaledBitmap(bitmap, point.c)?.let {
                canvas.drawBitmap(
                    it,
                    point.a - size / 2,
                    point.b - size / 2,
                    mPaint
                )
            }
        }
    }

    override fun reset() {
        super.reset()
        updateBitmap(resId)
    }
}
