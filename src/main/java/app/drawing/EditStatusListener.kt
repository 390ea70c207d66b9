package app.drawing

/**
 * Told by the editor's overlay when a layer edit closes and when the layer selection must be
 * refreshed.
 */
interface EditStatusListener {
    fun onCloseEditStatus()

    fun refreshLayerSelection()
}
