/*
 * Describes one drawing layer: its name, backing file, size, visibility and alpha.
 */
package com.norribex.draw.animation.draw.bean

import androidx.annotation.Keep

@Keep
data class Layer(
    var layerName: String,
    var fileName: String,
    var width: Int,
    var height: Int,
    var isShow: Boolean,
    var alpha: Int
)
