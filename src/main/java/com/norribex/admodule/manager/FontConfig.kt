/*
 * A font choice with a size: either a custom font resource or a system font with a weight.
 */
package com.norribex.admodule.manager

sealed class FontConfig {
    abstract val size: Float

    data class Custom(
        override val size: Float,
        val fontRes: Int
    ) : FontConfig()

    data class System(
        override val size: Float,
        val weight: FontWeight
    ) : FontConfig()
}
