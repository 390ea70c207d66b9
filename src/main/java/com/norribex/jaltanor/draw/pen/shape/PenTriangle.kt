/*
 * Draws a triangle from a drag: touch down sets the start corner, moves and release set the end
 * corner, and onDraw rebuilds the path from both.
 */
package com.norribex.jaltanor.draw.pen.shape

import android.graphics.Canvas
import androidx.annotation.Keep
import kotlin.math.max
import kotlin.math.min

@Keep
class PenTriangle(paintId: Int) : PenShape(paintId) {

    /**
     * Ignores x and y; start (100, 200) and end (40, 50) give left 40, top 50, right 100, bottom
     * 200.
     */
    override fun freshRectF(x: Float, y: Float) {
        rectF.left = min(mStartX, mEndX)
        rectF.right = max(mStartX, mEndX)
        rectF.top = min(mStartY, mEndY)
        rectF.bottom = max(mStartY, mEndY)
    }

    override fun onDraw(canvas: Canvas) {
        if (mStartX == 0.0f || mStartY == 0.0f || mEndX.toInt() == 0 || mEndY.toInt() == 0) return
        mPath.reset()
        mPath.moveTo(mStartX, mEndY)
        val mLineWith = (mEndX - mStartX) / 2
        // Each control point equals the current point, so every segment is straight; start (10,
        // 10) and end (50, 40) give a base from (10, 40) to (50, 40) and an apex at (30, 10).
        mPath.quadTo(mStartX, mEndY, mStartX + mLineWith, mStartY)
        mPath.quadTo(mStartX + mLineWith, mStartY, mEndX, mEndY)
        mPath.quadTo(mEndX, mEndY, mStartX, mEndY)
        canvas.drawPath(mPath, mPaint)
    }

    override fun touchDown(startX: Float, startY: Float) {
        super.touchDown(startX, startY)
        mStartX = startX
        mStartY = startY
    }

    override fun touchMove(currentX: Float, currentY: Float) {
        mEndX = currentX
        mEndY = currentY
    }

    override fun touchUp(endX: Float, endY: Float) {
        super.touchUp(endX, endY)
        mEndX = endX
        mEndY = endY
        freshRectF(endX, endY)
    }

}
