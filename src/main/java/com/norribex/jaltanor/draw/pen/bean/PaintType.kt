package com.norribex.jaltanor.draw.pen.bean

/**
 * A tab of the brush picker: its title, the pen category it lists and its icon.
 */
data class PaintType @JvmOverloads constructor(
    val name: String,
    val type: PenType,
    val icon: Int = 0
)
