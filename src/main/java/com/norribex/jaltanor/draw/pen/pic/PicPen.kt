package com.norribex.jaltanor.draw.pen.pic

import androidx.annotation.Keep
import com.norribex.jaltanor.draw.pen.high.HiPenBase

/**
 * A picture-stamp pen: the picture is stamped along the stroke in its own colours, not tinted.
 */
@Keep
open class PicPen(paintId: Int) : HiPenBase(paintId) {
    override fun freshPen() {
        super.freshPen()
        mPaint.colorFilter = null
    }
}
