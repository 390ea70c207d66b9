package com.norribex.draw.animation.draw.pen.high

import a3.a_2
import android.graphics.Canvas
import androidx.annotation.Keep
import com.norribex.draw.animation.R

@Keep
class HiPenHand(id: Int) : HiPenBase(id) {
    init {
        resId = R.drawable.pen_hand
        name = "Stylus"
    }

    override fun freshPen() {
        super.freshPen()
        // Drop any shader so each stamp is drawn with the plain paint alone.
        mPaint.shader = null
    }

    override fun onDraw(canvas: Canvas) {
        // Drain the queue so each pending point is stamped once and never redrawn on a later
        // frame.
        while (!mHWPointList.isEmpty()) {
            val point: a_2 = mHWPointList.pop() as a_2
            // A null scaled bitmap skips the point. Subtracting size / 2 centres the stamp, e.g.
            // size 25 shifts it by 12.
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
