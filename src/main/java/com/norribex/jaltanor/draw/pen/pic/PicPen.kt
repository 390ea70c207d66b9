package com.norribex.jaltanor.draw.pen.pic

import androidx.annotation.Keep
import com.norribex.jaltanor.draw.pen.PenManager
import com.norribex.jaltanor.draw.pen.high.HiPenBase

/**
 * A picture-stamp pen: the picture (PenManager.pivotList) is stamped along the stroke in its own
 * colours, not tinted, each stamp apart from the last.
 */
@Keep
open class PicPen(paintId: Int) : HiPenBase(paintId) {
    init {
        spacing = 1.5f
        resId = PenManager.pivotList[0]
    }

    override fun freshPen() {
        super.freshPen()
        mPaint.colorFilter = null
    }
}
