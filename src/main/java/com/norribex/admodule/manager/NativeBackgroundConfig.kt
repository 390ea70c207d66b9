package com.norribex.admodule.manager

/**
 * The background of a native template: corner radius and border width in dp, a solid or gradient
 * fill, and whether the border runs all round or along the top only.
 */
data class NativeBackgroundConfig(
    val cornerRadius: Float,
    val backgroundStyle: BackgroundStyle,
    val borderColor: Int,
    val borderWidth: Float,
    val borderMode: BorderMode
) {
    sealed class BackgroundStyle {
        data class Solid(val color: Int) : BackgroundStyle()
        data class Gradient(
            val startColor: Int,
            val endColor: Int,
            val angle: Float = 0f
        ) : BackgroundStyle()
    }

    enum class BorderMode {
        ALL,
        TOP_ONLY
    }
}
