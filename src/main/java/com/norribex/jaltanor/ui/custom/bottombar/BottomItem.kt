/*
 * Icon resource id and title text for one bottom-bar item.
 */
package com.norribex.jaltanor.ui.custom.bottombar

import androidx.annotation.Keep

@Keep
data class BottomItem(
    var icon: Int = 0,
    var title: String = "",
)
