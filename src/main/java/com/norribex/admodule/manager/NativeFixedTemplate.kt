/*
 * A closed set of fixed native ad layout styles, each a data class carrying an optional
 * NativeFixedConfig. An exhaustive when over NativeFixedTemplate must handle all seven variants,
 * and equality compares both style and config.
 */
package com.norribex.admodule.manager

sealed class NativeFixedTemplate {
    abstract val config: NativeFixedConfig?

    data class StyleLikeBanner(override val config: NativeFixedConfig?) : NativeFixedTemplate()

    data class Style3(override val config: NativeFixedConfig?) : NativeFixedTemplate()

    data class Style4(override val config: NativeFixedConfig?) : NativeFixedTemplate()

    data class Style5(override val config: NativeFixedConfig?) : NativeFixedTemplate()

    data class Style6(override val config: NativeFixedConfig?) : NativeFixedTemplate()

    data class Style13(override val config: NativeFixedConfig?) : NativeFixedTemplate()

    data class Style16(override val config: NativeFixedConfig?) : NativeFixedTemplate()
}
