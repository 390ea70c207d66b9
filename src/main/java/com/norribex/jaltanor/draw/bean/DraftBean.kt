/*
 * Holds a draft: background type, fixed width and height, an optional background image or color, a
 * visibility flag and a mutable layer list.
 */
package com.norribex.jaltanor.draw.bean

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class DraftBean(
    val bgType: Int,
    val width: Int,
    val height: Int,
    var bgImage: String?,
    var bgColor: Int?,
    var isShow: Boolean = true,
    var layerList: ArrayList<Layer>
)
