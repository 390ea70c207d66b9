/*
 * Picture pen that switches off the colour, flow, style and shape options; subclasses inherit
 * these settings.
 */
package com.norribex.jaltanor.draw.pen.pic

import androidx.annotation.Keep

@Keep
open class PenMultiPic (paintId: Int) : PicPen(paintId) {

    init {
        colorEnabled = false

        flowValueEnabled = false
        flowValueEnabled = false

        styleEnabled = false

        penShapeEnabled = false
        penShapePicEnabled = false
    }
}
