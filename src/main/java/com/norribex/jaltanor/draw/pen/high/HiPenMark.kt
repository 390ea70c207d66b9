/*
 * Stamps the marker drawable, scaled per point, at every queued point with no shader. Reset
 * restores the drawable after the base reset.
 */
package com.norribex.jaltanor.draw.pen.high

import app.geometry.Vec4
import android.graphics.Canvas
import androidx.annotation.Keep
import com.norribex.jaltanor.R

@Keep
class HiPenMark(id: Int) : HiPenBase(id) {
    init {
        resId = R.drawable.pen_mark
        name = "marker"
    }

    override fun freshPen() {
        super.freshPen()
        // Clearing the shader after the base setup keeps any shader it sets from being applied to
        // the stamps.
        mPaint.shader = null
    }

    override fun onDraw(canvas: Canvas) {
        // Popping drains the list, so each point is stamped once and later calls draw only new
        // points.
        while (!mHWPointList.isEmpty()) {
            val point: Vec4 = mHWPointList.pop() as Vec4
            getScaledBitmap(bitmap, point.w)?.let {
                canvas.drawBitmap(
                    it,
                    point.x - size / 2,
                    point.y - size / 2,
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
