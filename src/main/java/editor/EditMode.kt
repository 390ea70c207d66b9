package editor

/**
 * What a touch on the drawing surface does: EDITOR draws with the current pen, DISTORT drags the
 * layer's pixels (a stroke from start to end that the surface refreshes).
 */
enum class EditMode {
    EDITOR, DISTORT
}
