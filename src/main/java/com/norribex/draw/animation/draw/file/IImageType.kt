/*
 * Lists image formats; @Keep keeps the enum from being stripped during shrinking.
 */
package com.norribex.draw.animation.draw.file

import androidx.annotation.Keep

@Keep
public enum class IImageType {
    JPG,
    JPEG,
    PNG,
    WEBP,
    GIF
}
