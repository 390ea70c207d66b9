/*
 * Sets up a stamp pen from the charcoal drawable with a grain texture, and reloads that drawable
 * whenever the pen is reset.
 */
package com.norribex.jaltanor.draw.pen.high

import androidx.annotation.Keep
import com.norribex.jaltanor.R

@Keep
class HiPenCrayonDark(id: Int) : HiPenBase(id) {
    init {
        resId = R.drawable.pen_crayon_dark
        name = "charcoal"
        texture = grain(0.5f, 2, 1006)
    }

    override fun reset() {
        super.reset()
        updateBitmap(resId)
    }
}
