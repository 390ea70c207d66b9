package com.norribex.jaltanor.draw.pen

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.annotation.Keep
import com.norribex.jaltanor.draw.pen.core.BasePen

/**
 * The eraser: a round stroke of the pen size that clears the layer's pixels where it passes.
 */
@Keep
class PenErase(paintId: Int) : BasePen(paintId) {
    private val path = Path()
    private var lastX = 0f
    private var lastY = 0f

    init {
        name = "eraser"
        colorEnabled = false
        isAlphaEnabled = false
        style = Paint.Style.STROKE
    }

    override fun freshPen() {
        super.freshPen()
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    override fun touchDown(x: Float, y: Float) {
        path.reset()
        path.moveTo(x, y)
        // A tap clears a dot of the pen size.
        path.lineTo(x + 0.1f, y)
        lastX = x
        lastY = y
    }

    override fun touchMove(x: Float, y: Float) {
        path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2)
        lastX = x
        lastY = y
    }

    override fun touchUp(x: Float, y: Float) {
        path.lineTo(x, y)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(path, mPaint)
    }

    override fun reset() {
        super.reset()
        path.reset()
    }
}
