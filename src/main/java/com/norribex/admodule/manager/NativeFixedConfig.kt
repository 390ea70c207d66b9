/*
 * Groups the background, content and call-to-action styling for a fixed native ad.
 */
package com.norribex.admodule.manager

data class NativeFixedConfig(
    val background: NativeBackgroundConfig,
    val content: ContentConfig,
    val cta: CTAConfig
)
