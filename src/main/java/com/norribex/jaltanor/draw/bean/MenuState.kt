/*
 * Holds normal and selected values plus two colors and a mutable selection flag.
 */
package com.norribex.jaltanor.draw.bean

import androidx.annotation.Keep

@Keep
data class MenuState(
    val normal: Int,
    val selected: Int,
    val color: Int,
    val selectColor: Int,
    var isSelect: Boolean
)
