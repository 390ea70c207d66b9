package com.norribex.jaltanor.draw.pen.shape

import app.geometry.Vec4
import com.norribex.jaltanor.draw.pen.core.BasePen
import java.util.ArrayDeque
import kotlin.math.ceil
import kotlin.math.hypot

/**
 * A handwriting stroke: the raw touch points are smoothed with quadratic curves through their
 * midpoints and sampled every 2 px into mHWPointList (x, y, w), in drawing order. The width w
 * narrows as the finger moves faster, down to 40% of the size. mCurPoint is where the subclass's
 * drawing stands.
 */
open class PenBezier(paintId: Int) : BasePen(paintId) {
    @JvmField
    var mCurPoint = Vec4()
    @JvmField
    val mHWPointList = ArrayDeque<Vec4>()

    private val lastRaw = Vec4()
    private val lastMid = Vec4()

    override fun touchDown(x: Float, y: Float) {
        mHWPointList.clear()
        mCurPoint = Vec4().apply { set(x, y, size.toFloat()) }
        lastRaw.set(x, y, size.toFloat())
        lastMid.set(x, y, size.toFloat())
        mHWPointList.add(Vec4().apply { copyFrom(mCurPoint) })
    }

    override fun touchMove(x: Float, y: Float) {
        val distance = hypot(x - lastRaw.x, y - lastRaw.y)
        val target = size * (1f - (distance - 5f) / 40f).coerceIn(0.4f, 1f)
        val width = lastRaw.w * 0.7f + target * 0.3f
        val midX = (lastRaw.x + x) / 2
        val midY = (lastRaw.y + y) / 2
        val steps = ceil(hypot(midX - lastMid.x, midY - lastMid.y) / 2f).toInt().coerceAtLeast(1)
        for (i in 1..steps) {
            val t = i.toFloat() / steps
            val u = 1 - t
            mHWPointList.add(Vec4().apply {
                set(
                    u * u * lastMid.x + 2 * u * t * lastRaw.x + t * t * midX,
                    u * u * lastMid.y + 2 * u * t * lastRaw.y + t * t * midY,
                    lastMid.w + (width - lastMid.w) * t
                )
            })
        }
        lastMid.set(midX, midY, width)
        lastRaw.set(x, y, width)
    }

    override fun touchUp(x: Float, y: Float) {
        touchMove(x, y)
        mHWPointList.add(Vec4().apply { set(x, y, lastRaw.w) })
    }

    override fun reset() {
        super.reset()
        mHWPointList.clear()
    }
}
