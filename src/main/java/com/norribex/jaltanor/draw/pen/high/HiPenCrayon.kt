package com.norribex.jaltanor.draw.pen.high

import androidx.annotation.Keep
import com.norribex.jaltanor.R

@Keep
class HiPenCrayon(id: Int) : HiPenBase(id) {
    init {
        resId = R.drawable.pen_crayon
        name = "matte"
    }

    override fun reset() {
        super.reset()
        updateBitmap(resId)
    }
}
