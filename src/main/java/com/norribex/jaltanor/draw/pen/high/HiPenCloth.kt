/*
 * Texture-stamp brush with the pen_cloth tip, painting through 2 px threads every 4 px, so 12 of
 * 16 tile pixels are opaque.
 */
package com.norribex.jaltanor.draw.pen.high

import androidx.annotation.Keep
import com.norribex.jaltanor.R

@Keep
class HiPenCloth(id: Int) : HiPenBase(id) {
    init {
        resId = R.drawable.pen_cloth
        name = "cloth"
        texture = weave(4, 2)
    }

    override fun reset() {
        super.reset()
        updateBitmap(resId)
    }
}
