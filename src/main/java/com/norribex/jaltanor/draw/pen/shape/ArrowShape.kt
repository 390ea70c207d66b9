/*
 * Draws a straight line from the touch-down point to the current point, with a two-stroke
 * arrowhead at the touch-down end. touchDown records the start and clears the path. touchMove
 * updates the end and rebuilds the path once the pointer has moved far enough. touchUp stores the
 * final end and sets rectF. onDraw strokes whatever path was last built.
 */
package com.norribex.jaltanor.draw.pen.shape

import android.graphics.Canvas
import android.graphics.Path
import android.util.Log
import androidx.annotation.Keep
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

@Keep
class ArrowShape(paintId: Int) : PenShape(paintId) {
    private var path = Path()

    private var lastX = 0f
    private var lastY = 0f

    private val maxArrowRadius = 20f

    private fun createLinePath(): Path {
        val path = Path()

        // Start and end are passed swapped, so the head's tip lands on mStartX, mStartY and its
        // two sides point back toward the end.
        drawArrow(path, mEndX, mEndY, mStartX, mStartY)
        path.moveTo(mStartX, mStartY)
        path.lineTo(mEndX, mEndY)
        path.close()

        return path
    }

    /**
     * Draw the arrow head
     */
    private fun drawArrow(path: Path, startX: Float, startY: Float, stopX: Float, stopY: Float) {
        // compute the direction and the arrowhead length
        val direction = atan2((stopY - startY).toDouble(), (stopX - startX).toDouble()).toFloat()
        // The head length is the line length divided by 2.5, capped at maxArrowRadius: a 30 px
        // line gives 12, and a 100 px line gives 40, which is cut to 20.
        var dist = hypot((stopX - startX).toDouble(), (stopY - startY).toDouble()).toFloat() / 2.5f
        if (dist > maxArrowRadius) {
            dist = maxArrowRadius
        }

        // compute the end of the first arrowhead side
        val alpha: Float = direction - ANGLE_RAD
        val point1x: Float
        val point1y: Float

        // Stepping back from the tip along the direction turned by ANGLE_RAD moves toward startX,
        // startY, angled off the line; beta does the same on the other side.
        point1x = stopX - dist * cos(alpha.toDouble()).toFloat()
        point1y = stopY - dist * sin(alpha.toDouble()).toFloat()

        // compute the end of the second arrowhead side
        val beta = direction + ANGLE_RAD
        val point2x: Float
        val point2y: Float

        point2x = stopX - dist * cos(beta.toDouble()).toFloat()
        point2y = stopY - dist * sin(beta.toDouble()).toFloat()

        path.moveTo(stopX, stopY)
        path.lineTo(point1x, point1y) // Point 1
        path.moveTo(stopX, stopY)
        path.lineTo(point2x, point2y) // Point 2
    }

    private fun moveShape(currX: Float, currY: Float) {
        mEndY = currY
        mEndX = currX
        val dx: Float = abs(currX - lastX)
        val dy: Float = abs(currY - lastY)
        Log.d("tester", "dx: $dx, dy: $dy")

        // The end moves on every call, but the path is rebuilt only when x or y has changed by at
        // least 4 since the last rebuild. From (10, 10), a move to (12, 13) is ignored and a move
        // to (15, 11) rebuilds.
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            path = createLinePath()

            lastX = currX
            lastY = currY
        }
    }

    private fun startShape(currX: Float, currY: Float) {
        mStartX = currX
        mStartY = currY
        // A new arrow starts from nothing: the last one's path is not drawn again.
        path.reset()
        lastX = currX
        lastY = currY
    }

    /**
     * The arguments are ignored: the box spans the stored start and end points.
     */
    override fun freshRectF(currX: Float, currY: Float) {
        rectF.left = min(mStartX, mEndX)
        rectF.right = max(mStartX, mEndX)
        rectF.top = min(mStartY, mEndY)
        rectF.bottom = max(mStartY, mEndY)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, mPaint)
    }

    override fun touchDown(startX: Float, startY: Float) {
        super.touchDown(startX, startY)
        startShape(startX, startY)
    }

    override fun touchMove(currentX: Float, currentY: Float) {
        moveShape(currentX, currentY)
    }

    override fun touchUp(endX: Float, endY: Float) {
        super.touchUp(endX, endY)
        mEndY = endY
        mEndX = endX

        // The path is not rebuilt here, so the drawn arrow stays as of the last rebuild while
        // rectF uses the final point.
        freshRectF(endX, endY)
    }

    private companion object {
        // default arrow angle (degree)
        @Deprecated("")
        const val ARROW_ANGLE: Double = 30.0

        @Deprecated("")
        const val ANGLE_RAD: Float =
            (PI / 6).toFloat() // default arrow angle (radians): PI / 6 = 30 degree

        @Deprecated("")
        const val TOUCH_TOLERANCE = 4f
    }
}
