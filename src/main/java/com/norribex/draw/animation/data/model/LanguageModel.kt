/*
 * Holds one language choice: an Int icon value, a name and a mutable selection flag.
 */
package com.norribex.draw.animation.data.model

import androidx.annotation.Keep

@Keep
data class LanguageModel(
    val iconLanguage: Int,
    val nameLanguage: String,
    var isSelected : Boolean
)
