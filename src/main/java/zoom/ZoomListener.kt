package zoom

import drawing.ZoomLayoutGestureListener

/**
 * The editor's listener on its ZoomView: target is the editor fragment, whose zoom icon the view
 * tints while zoomed.
 */
class ZoomListener(override val target: Any, private val mode: Int) : ZoomLayoutGestureListener
