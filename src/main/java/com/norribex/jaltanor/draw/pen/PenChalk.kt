/*
 * Draws each queued point as a straight segment from the previous one, painted through a fixed
 * grain tile tinted with the pen colour.
 */
package com.norribex.jaltanor.draw.pen

import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Shader
import androidx.annotation.Keep
import com.norribex.jaltanor.draw.pen.high.HiPenBase
import com.norribex.jaltanor.draw.pen.shape.PenBezier

/**
 * Chalk: a line of the pen size that leaves the board showing through a coarse grain.
 */
@Keep
class PenChalk(paintId: Int) : PenBezier(paintId) {
    /**
     * Seed 14 gives every chalk pen the same tile, with 3 px specks filling about half of its
     * cells.
     */
    private val grain = HiPenBase.grain(0.5f, 3, 14)

    init {
        name = "chalk"
    }

    override fun freshPen() {
        super.freshPen()
        mPaint.shader = BitmapShader(grain, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        // SRC_IN keeps the grain's alpha and takes penColor as the colour, so the gaps between
        // specks stay clear.
        mPaint.colorFilter = PorterDuffColorFilter(penColor, PorterDuff.Mode.SRC_IN)
    }

    override fun onDraw(canvas: Canvas) {
        while (!mHWPointList.isEmpty()) {
            val point = mHWPointList.pop()
            canvas.drawLine(mCurPoint.x, mCurPoint.y, point.x, point.y, mPaint)
            mCurPoint = point
        }
    }
}
