package com.norribex.jaltanor.draw.pen.bean

import android.graphics.Color

/**
 * The selected tool: the pen id PenManager builds, its category and name, a picture path for
 * picture pens, the colour (Color.BLACK keeps the current colour when applied) and the icon shown
 * for it in a list.
 */
data class PaintBean @JvmOverloads constructor(
    var id: Int,
    var penType: PenType,
    var name: String,
    var path: String? = null,
    var color: Int = Color.BLACK,
    val select: Int = 0
)
