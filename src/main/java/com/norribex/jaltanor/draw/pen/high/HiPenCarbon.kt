package com.norribex.jaltanor.draw.pen.high

import androidx.annotation.Keep
import com.norribex.jaltanor.R

@Keep
class HiPenCarbon(id: Int) : HiPenBase(id) {
    init {
        resId = R.drawable.pen_carbon
        name = "carbon pen"
    }

    override fun reset() {
        super.reset()
        updateBitmap(resId)
    }
}
