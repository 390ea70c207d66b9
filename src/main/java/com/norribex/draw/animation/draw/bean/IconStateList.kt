/*
 * Holds normal and selected icon ids and whether the icon is selected.
 */
package com.norribex.draw.animation.draw.bean

import androidx.annotation.Keep

@Keep
data class IconStateList(
    val normal: Int,
    val selected: Int,
    var isSelect: Boolean
)
