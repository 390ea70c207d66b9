package editor

/**
 * A distort stroke on a surface: pending while dragged from (startX, startY) to (endX, endY).
 */
class DistortState(private val view: PvsEditView) {
    var pending = false
    var startX = 0f
    var startY = 0f
    var endX = 0f
    var endY = 0f

    fun onRefresh() {
        view.postInvalidate()
    }
}
