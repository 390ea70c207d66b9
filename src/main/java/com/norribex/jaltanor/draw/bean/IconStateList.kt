/*
 * Holds normal and selected integer values with a mutable flag for selection.
 */
package com.norribex.jaltanor.draw.bean

import androidx.annotation.Keep

@Keep
data class IconStateList(
    val normal: Int,
    val selected: Int,
    var isSelect: Boolean
)
