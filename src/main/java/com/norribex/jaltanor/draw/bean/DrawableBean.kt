/*
 * Holds two integer resources, normal and selected, plus a mutable selection flag.
 */
package com.norribex.jaltanor.draw.bean

import androidx.annotation.Keep

@Keep
data class DrawableBean(
    val norRes: Int,
    val selRes: Int,
    var selected: Boolean
)
