/*
 * Describes a drawing's background and canvas size plus its ordered, mutable list of layers.
 */
package com.norribex.draw.animation.draw.bean

import androidx.annotation.Keep

@Keep
data class DraftBean(
    val bgType: Int,
    val width: Int,
    val height: Int,
    var bgImage: String?, //背景图片
    var bgColor: Int?, //背景颜色
    var isShow: Boolean = true, //背景是否显示
    var layerList: ArrayList<Layer>
)
