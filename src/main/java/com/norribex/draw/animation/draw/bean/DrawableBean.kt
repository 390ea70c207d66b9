/*
 * Pairs normal and selected resource ids with a mutable selection flag.
 */
package com.norribex.draw.animation.draw.bean

import androidx.annotation.Keep

@Keep
data class DrawableBean(
    val norRes: Int,
    val selRes: Int,
    var selected: Boolean
)
