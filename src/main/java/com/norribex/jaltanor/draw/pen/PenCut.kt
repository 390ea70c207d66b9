package com.norribex.jaltanor.draw.pen

import android.graphics.Path
import android.graphics.RectF
import androidx.annotation.Keep
import com.norribex.jaltanor.draw.pen.core.BasePen

/**
 * The cut tool: the finger draws a closed outline; path and bounds hold the region to cut once
 * released. It paints nothing on the layer.
 */
@Keep
class PenCut(paintId: Int) : BasePen(paintId) {
    @JvmField
    val path = Path()
    @JvmField
    val bounds = RectF()

    init {
        name = "cut"
        colorEnabled = false
    }

    override fun touchDown(x: Float, y: Float) {
        path.reset()
        path.moveTo(x, y)
    }

    override fun touchMove(x: Float, y: Float) {
        path.lineTo(x, y)
    }

    override fun touchUp(x: Float, y: Float) {
        path.lineTo(x, y)
        path.close()
        path.computeBounds(bounds, true)
    }
}
