/*
 * Handles two-argument callbacks from the ElsaTo fragment, with the mode chosen at construction.
 * Modes 0 and 2 start an image-layer task on the view model's IO scope. Mode 1 selects a frame.
 * Any other mode records a rich-layer replacement against the current frame. Every call returns
 * Unit.
 */
package app.elsato

import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Log
import androidx.lifecycle.viewModelScope
import animation.AddImageLayerTask
import animation.run
import kotlinx.coroutines.Dispatchers
import app.undo.OperationUtils
import com.norribex.jaltanor.data.model.Frame
import com.norribex.jaltanor.draw.core.entity.PvsLayer
import com.norribex.jaltanor.draw.core.entity.PvsRichLayer
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.launch

class ElsaToCallback2(
    private val fragment: ElsaToFragment,
    private val mode: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {

        when (mode) {
            0 -> {

                // Mode 0 accepts a null bitmap, but mode 2 casts to a non-null Bitmap, so a null
                // first argument throws there.
                val bitmap = p1 as Bitmap?
                val frame = p2 as RectF

                val viewModel = fragment.viewModel
                // The task runs in viewModelScope on Dispatchers.IO, so invoke returns before the
                // task finishes and the task is cancelled together with the view model.
                viewModel.viewModelScope.launch(
                    Dispatchers.IO
                ) {
                    AddImageLayerTask(
                        bitmap,
                        frame,
                        viewModel,
                        null
                    ).run()
                }
            }
            1 -> {

                val frame = p1 as Frame?
                val position = p2 as Int

                fragment.selectFrame(frame, position)
            }
            2 -> {

                val bitmap = p1 as Bitmap
                val frame = p2 as RectF

                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(
                    Dispatchers.IO
                ) {
                    AddImageLayerTask(
                        bitmap,
                        frame,
                        viewModel,
                        null
                    ).run()
                }
            }
            else -> {

                val oldLayer = p1 as PvsLayer?
                val newLayer = p2 as PvsLayer

                // The change is recorded only when both layers are PvsRichLayer instances; a null
                // old layer or a plain layer makes this call do nothing.
                if (oldLayer is PvsRichLayer && newLayer is PvsRichLayer) {

                    val frameIndex = fragment.currentIndex
                    Log.d("OperationUtils", "updateRichLayer: $frameIndex")

                    OperationUtils.updateRichLayer(
                        oldLayer,
                        newLayer,
                        false,
                        null,
                        null,
                        frameIndex
                    )
                }
            }
        }

        // Unit is returned so that the object fits the (Any?, Any?) -> Any? function type it
        // implements.
        return Unit
    }
}
