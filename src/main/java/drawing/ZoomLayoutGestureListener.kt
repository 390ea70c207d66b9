package drawing

/**
 * Set on a ZoomView; target is the screen whose canvas the view zooms.
 */
interface ZoomLayoutGestureListener {
    val target: Any
}
