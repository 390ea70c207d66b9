/*
 * Adds up the distance over the queued points, and each time the total reaches size, draws one
 * filled oval at the current point, size long and a third of size wide, turned to the last
 * segment.
 */
package com.norribex.jaltanor.draw.pen

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.Keep
import com.norribex.jaltanor.draw.pen.shape.PenBezier
import kotlin.math.atan2

/**
 * Leaves: narrow ovals laid along the stroke every size pixels, turned to its direction.
 */
@Keep
class PenLeaf(paintId: Int) : PenBezier(paintId) {
    /**
     * Set to 0 only after a leaf is drawn, so leftover distance carries into the next stroke.
     */
    private var travelled = 0f

    init {
        name = "leaf"
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        while (!mHWPointList.isEmpty()) {
            val point = mHWPointList.pop()
            travelled += Math.hypot((point.x - mCurPoint.x).toDouble(), (point.y - mCurPoint.y).toDouble()).toFloat()
            if (travelled >= size) {
                travelled = 0f
                // The angle comes from the last step alone; a step of (3, 3) turns the oval's long
                // axis to 45 degrees.
                val angle = Math.toDegrees(atan2(point.y - mCurPoint.y, point.x - mCurPoint.x).toDouble()).toFloat()
                canvas.save()
                canvas.rotate(angle, point.x, point.y)
                canvas.drawOval(RectF(point.x - size / 2f, point.y - size / 6f, point.x + size / 2f, point.y + size / 6f), mPaint)
                canvas.restore()
            }
            mCurPoint = point
        }
    }
}
