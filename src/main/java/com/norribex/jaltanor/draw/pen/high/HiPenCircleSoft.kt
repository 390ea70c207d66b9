/*
 * Solid texture-stamp brush with the pen_circle_soft tip; reset clears pending points, then
 * decodes the tip again.
 */
package com.norribex.jaltanor.draw.pen.high

import androidx.annotation.Keep
import com.norribex.jaltanor.R

@Keep
class HiPenCircleSoft(id: Int) : HiPenBase(id) {
    init {
        resId = R.drawable.pen_circle_soft
        name = "soft round"
    }

    override fun reset() {
        super.reset()
        updateBitmap(resId)
    }
}
