package com.norribex.jaltanor.draw.pen.high

import androidx.annotation.Keep
import com.norribex.jaltanor.R

@Keep
class HiPenCarbonPencile(id: Int) : HiPenBase(id) {
    init {
        resId = R.drawable.pen_carbon_pencil
        name = "carbon pencil"
    }

    override fun reset() {
        super.reset()
        updateBitmap(resId)
    }
}
