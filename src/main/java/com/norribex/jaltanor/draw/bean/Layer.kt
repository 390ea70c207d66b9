/*
 * Describes one layer: its name, file name, size, visibility and alpha value.
 */
package com.norribex.jaltanor.draw.bean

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
