/*
 * Texture-stamp brush with the pen_carbon tip, painting through one-pixel grain specks over about
 * 60% of the canvas; reset re-decodes the tip.
 */
package com.norribex.jaltanor.draw.pen.high

import androidx.annotation.Keep
import com.norribex.jaltanor.R

@Keep
class HiPenCarbon(id: Int) : HiPenBase(id) {
    init {
        resId = R.drawable.pen_carbon
        name = "carbon pen"
        texture = grain(0.6f, 1, 1003)
    }

    override fun reset() {
        super.reset()
        updateBitmap(resId)
    }
}
