/*
 * Holds the styling for a call-to-action button: background, text color, font, corner radius and
 * border.
 */
package com.norribex.admodule.manager

import android.graphics.drawable.Drawable

data class CTAConfig(
    val backgroundStyle: CTABackgroundStyle,
    val textColor: Int,
    val font: FontConfig,
    val cornerRadius: Float,
    val borderColor: Int,
    val borderWidth: Float
) {
    /**
     * The background is exactly one of three kinds: a solid color, a two-color gradient whose
     * angle defaults to 0, or a drawable.
     */
    sealed class CTABackgroundStyle {
        data class Solid(val color: Int) : CTABackgroundStyle()
        data class Gradient(
            val startColor: Int,
            val endColor: Int,
            val angle: Float = 0f
        ) : CTABackgroundStyle()
        data class Image(val drawable: Drawable) : CTABackgroundStyle()
    }
}
