/*
 * Solid texture-stamp brush with the pen_brush tip; reset clears pending points, then decodes the
 * tip again.
 */
package com.norribex.jaltanor.draw.pen.high

import androidx.annotation.Keep
import com.norribex.jaltanor.R

@Keep
class HiPenBrush(id: Int) : HiPenBase(id) {
    init {
        resId = R.drawable.pen_brush
        name = "brush"
    }

    override fun reset() {
        super.reset()
        updateBitmap(resId)
    }
}
