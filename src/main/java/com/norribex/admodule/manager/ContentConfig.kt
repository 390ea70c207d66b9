/*
 * Colors, fonts and padding for the title and body text of ad content.
 */
package com.norribex.admodule.manager

data class ContentConfig(
    val titleColor: Int,
    val titleFont: FontConfig,
    val bodyColor: Int,
    val bodyFont: FontConfig,
    val paddingVertical: Int,
    val paddingHorizontal: Int
)
