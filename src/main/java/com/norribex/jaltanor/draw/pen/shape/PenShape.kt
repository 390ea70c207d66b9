package com.norribex.jaltanor.draw.pen.shape

import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import com.norribex.jaltanor.draw.pen.core.BasePen

/**
 * A shape dragged from the touch-down point to the current point. onDraw draws the whole shape, so
 * the surface clears its preview before each draw; rectF holds the shape's bounds once released.
 */
open class PenShape(paintId: Int) : BasePen(paintId) {
    @JvmField
    var mStartX = 0f
    @JvmField
    var mStartY = 0f
    @JvmField
    var mEndX = 0f
    @JvmField
    var mEndY = 0f
    @JvmField
    val rectF = RectF()
    @JvmField
    val mPath = Path()

    open fun freshRectF(x: Float, y: Float) {
        rectF.set(minOf(mStartX, mEndX), minOf(mStartY, mEndY), maxOf(mStartX, mEndX), maxOf(mStartY, mEndY))
    }

    override fun touchDown(x: Float, y: Float) {
        mStartX = x
        mStartY = y
        mEndX = x
        mEndY = y
        rectF.setEmpty()
    }

    override fun touchMove(x: Float, y: Float) {
        mEndX = x
        mEndY = y
    }

    override fun touchUp(x: Float, y: Float) {
        mEndX = x
        mEndY = y
        freshRectF(x, y)
    }

    override fun onDraw(canvas: Canvas) {
        mPath.reset()
        mPath.addRect(minOf(mStartX, mEndX), minOf(mStartY, mEndY), maxOf(mStartX, mEndX), maxOf(mStartY, mEndY), Path.Direction.CW)
        canvas.drawPath(mPath, mPaint)
    }

    override fun reset() {
        super.reset()
        mStartX = 0f
        mStartY = 0f
        mEndX = 0f
        mEndY = 0f
        mPath.reset()
    }
}
