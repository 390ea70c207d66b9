/*
 * Fills square grid cells of side size instead of stamping bitmaps: each queued point is snapped
 * to its cell and the cell is filled with the paint.
 */
package com.norribex.jaltanor.draw.pen.high

import app.geometry.Vec4
import android.graphics.Canvas
import android.graphics.Rect
import androidx.annotation.Keep

@Keep
class HiPenPixel(id: Int) : HiPenBase(id) {
    var canvasWidth = 0
    var canvasHeight = 0

    init {
        name = "Pixel Pen"
        size = 25
    }

    private fun getDrawRect(point: Vec4): Rect {
        // toInt truncates, so with size 25 a point at (60, 30) falls in cell (2, 1) and gives the
        // rect (50, 25, 75, 50).
        val x = (point.x / size).toInt()
        val y = (point.y / size).toInt()

        val oxLeft = x * size
        val oxTop = y * size
        val oxRight = oxLeft + size
        val oxBottom = oxTop + size

        val left = oxLeft
        val top = oxTop
        var right = oxRight
        var bottom = oxBottom

        // Only the right and bottom edges are clipped, to one pixel inside the canvas size.
        if (oxRight > canvasWidth - 1) {
            right = canvasWidth - 1
        }

        if (oxBottom > canvasHeight - 1) {
            bottom = canvasHeight - 1
        }

        return Rect(left, top, right, bottom)
    }

    override fun onDraw(canvas: Canvas) {
        // Until both canvas sizes are set above zero nothing is drawn and queued points stay in
        // the list.
        if (canvasWidth < 1 || canvasHeight < 1)
            return

        while (!mHWPointList.isEmpty()) {
            val point: Vec4 = mHWPointList.pop() as Vec4
            val dst: Rect = getDrawRect(point)
            canvas.drawRect(dst, mPaint)
        }
    }

    override fun reset() {
        super.reset()
        size = 25
    }
}
