/*
 * Texture-stamp brush with the pen_oil tip, painting through 1 px threads every 3 px, so 5 of 9
 * tile pixels are opaque.
 */
package com.norribex.jaltanor.draw.pen.high

import androidx.annotation.Keep
import com.norribex.jaltanor.R

@Keep
class HiPenOil(id: Int) : HiPenBase(id) {
    init {
        resId = R.drawable.pen_oil
        name = "silk gauze"
        texture = weave(3, 1)
    }

    override fun reset() {
        super.reset()
        updateBitmap(resId)
    }
}
