package com.norribex.jaltanor.draw.pen.shape

import android.graphics.Canvas
import androidx.annotation.Keep

/**
 * An arc from the touch-down point to the current point, bowed to the left of the drag by a
 * quarter of its length.
 */
@Keep
class PenCurve(paintId: Int) : PenShape(paintId) {
    override fun onDraw(canvas: Canvas) {
        val midX = (mStartX + mEndX) / 2
        val midY = (mStartY + mEndY) / 2
        val controlX = midX + (mEndY - mStartY) / 2
        val controlY = midY - (mEndX - mStartX) / 2
        mPath.reset()
        mPath.moveTo(mStartX, mStartY)
        mPath.quadTo(controlX, controlY, mEndX, mEndY)
        canvas.drawPath(mPath, mPaint)
    }
}
