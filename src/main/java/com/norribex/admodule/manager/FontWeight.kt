package com.norribex.admodule.manager

/**
 * A system font weight, as Typeface.create takes it.
 */
enum class FontWeight(val value: Int) {
    NORMAL(400),
    SEMI_BOLD(600),
    BOLD(700)
}
