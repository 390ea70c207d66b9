package com.norribex.admodule.manager

/**
 * The templates of a native ad shown as an app open ad.
 */
sealed class NativeOpenTemplate {
    abstract val config: NativeFixedConfig?

    data class Style0(override val config: NativeFixedConfig? = null) : NativeOpenTemplate()
}
