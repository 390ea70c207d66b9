/*
 * Replaces each queued point with six 1.5 px dots scattered within the point's width, filled with
 * the pen paint.
 */
package com.norribex.jaltanor.draw.pen

import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.Keep
import com.norribex.jaltanor.draw.pen.shape.PenBezier
import kotlin.random.Random

/**
 * A crayon: grains scattered over the stroke width, leaving paper showing between them.
 */
@Keep
class PenCrayon(paintId: Int) : PenBezier(paintId) {
    /**
     * Seed 1 restarts the same scatter sequence for each new pen object, and the sequence runs on
     * across that pen's strokes.
     */
    private val random = Random(1)

    init {
        name = "crayon"
        style = Paint.Style.FILL
    }

    override fun onDraw(canvas: Canvas) {
        while (!mHWPointList.isEmpty()) {
            val point = mHWPointList.pop()
            val radius = point.w / 2
            repeat(6) {
                // Each offset lies in -radius..radius on both axes, so the dots fall in a square
                // around the point; with width 20, a dot lands up to 10 px away each way.
                canvas.drawCircle(
                    point.x + (random.nextFloat() * 2 - 1) * radius,
                    point.y + (random.nextFloat() * 2 - 1) * radius,
                    1.5f,
                    mPaint
                )
            }
            mCurPoint = point
        }
    }
}
