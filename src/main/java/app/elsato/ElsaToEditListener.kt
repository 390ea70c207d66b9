/*
 * Reacts to edit-status events from the drawing screen. Closing edit mode resets the selection
 * count, reattaches the sub layer, clears the pending-save flag and refreshes the pen. A layer
 * refresh makes sure some layer is selected and that a layer exists, then redraws the current
 * frame and collects the layers again.
 */
package app.elsato

import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.drawing.EditStatusListener
import app.undo.OperationUtils
import holder.TimelineHolder
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ElsaToEditListener(private val fragment: ElsaToFragment) : EditStatusListener {
    override fun onCloseEditStatus() {
        Log.d("ElsaToFragment", "onClickCloseEditStatus: ")
        fragment.selectedCount = 1
        fragment.attachSubLayer()
        fragment.hasPendingSave = false
        fragment.updatePen()
    }

    /**
     * Stops this listener from hearing history changes.
     */
    fun release() {
        // The shared listener is cleared only while it is still this instance, so a listener
        // registered later stays in place.
        if (OperationUtils.changeListener === this) OperationUtils.changeListener = null
    }

    override fun refreshLayerSelection() {
        var rx = TimelineHolder.current?.layers?.filter { layer -> layer.isSelected }
        // A null background makes the check below null rather than false, so in that case no layer
        // gets selected.
        if (rx.isNullOrEmpty()) {
            // Nothing selected: select the topmost visible layer unless the background is
            if (TimelineHolder.current?.background?.isSelected == false) {
                (TimelineHolder.current?.layers?.size?.downTo(1))?.let {
                    // Indices run from size-1 down to 0; with three layers the loop checks 2, then
                    // 1, then 0 and stops at the first shown layer.
                    for (i in it) {
                        if (TimelineHolder.current?.layers?.getOrNull(i - 1)?.isShow == true) {
                            TimelineHolder.current?.layers?.getOrNull(i - 1)?.isSelected = true
                            break
                        }
                    }
                }
            }
        }
        // An empty layer list gets a default layer added on the IO dispatcher. The invalidate and
        // collectLayers below do not wait for it.
        if (TimelineHolder.current?.layers?.size == 0) {
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                fragment.viewModel.addDefaultLayer()
            }
        }
        fragment.frameViews.getOrNull(fragment.currentIndex)?.invalidate()
        fragment.collectLayers()
    }

}
