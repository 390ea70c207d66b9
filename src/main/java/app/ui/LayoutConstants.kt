package app.ui

/**
 * Spacing of the editor's text layers: the margin, in pixels, kept free on each side of a line.
 */
object LayoutConstants {
    const val margin = 40f
}
