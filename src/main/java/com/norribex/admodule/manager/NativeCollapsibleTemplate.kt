/*
 * A sealed choice between two collapsible native styles, each holding an optional
 * NativeCollapsibleConfig, so an exhaustive when must cover both.
 */
package com.norribex.admodule.manager

sealed class NativeCollapsibleTemplate {
    abstract val config: NativeCollapsibleConfig?

    data class Style7(override val config: NativeCollapsibleConfig?): NativeCollapsibleTemplate()

    data class Style8(override val config: NativeCollapsibleConfig?): NativeCollapsibleTemplate()
}
