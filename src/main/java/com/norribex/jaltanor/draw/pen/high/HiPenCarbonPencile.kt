/*
 * Texture-stamp brush with the pen_carbon_pencil tip, painting through one-pixel grain specks over
 * about 45% of the canvas; reset re-decodes the tip.
 */
package com.norribex.jaltanor.draw.pen.high

import androidx.annotation.Keep
import com.norribex.jaltanor.R

@Keep
class HiPenCarbonPencile(id: Int) : HiPenBase(id) {
    init {
        resId = R.drawable.pen_carbon_pencil
        name = "carbon pencil"
        texture = grain(0.45f, 1, 1013)
    }

    override fun reset() {
        super.reset()
        updateBitmap(resId)
    }
}
