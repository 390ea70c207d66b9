package drawing

/**
 * A pending zoom step of a ZoomView: the scale to apply and whether it is done.
 */
class FlingState {
    var finished = false
    var value = 0f
}
