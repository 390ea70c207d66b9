/*
 * Texture-stamp brush with the pen_crayon tip, painting through 2 px square grain specks over
 * about 55% of the canvas.
 */
package com.norribex.jaltanor.draw.pen.high

import androidx.annotation.Keep
import com.norribex.jaltanor.R

@Keep
class HiPenCrayon(id: Int) : HiPenBase(id) {
    init {
        resId = R.drawable.pen_crayon
        name = "matte"
        texture = grain(0.55f, 2, 1005)
    }

    override fun reset() {
        super.reset()
        updateBitmap(resId)
    }
}
