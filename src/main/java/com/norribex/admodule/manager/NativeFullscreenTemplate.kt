package com.norribex.admodule.manager

/**
 * The fullscreen native templates; a fullscreen native takes the fixed templates' kind of config.
 */
sealed class NativeFullscreenTemplate {
    abstract val config: NativeFixedConfig?

    data class Style9(override val config: NativeFixedConfig? = null) : NativeFullscreenTemplate()
}
