package com.norribex.jaltanor.draw.pen.bean

/**
 * The pen categories of the brush picker.
 */
enum class PenType {
    NORMAL, HISTORY, CIRCLE, LINE, MATERIAL
}
