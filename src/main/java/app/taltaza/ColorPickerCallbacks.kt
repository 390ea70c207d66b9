/*
 * Routes the colour picker dialog's UI events by a case index that is fixed when each instance is
 * built in ColorPickerDialog. Case 0 handles a list selection. A null item saves the picker's
 * current colour as a new entry, while a real item loads its sliders, hex text and tile back into
 * the controls. Case 1 dismisses the dialog, and every other index toggles its palette. Branches
 * that read the dialog's binding with !! must run only while the dialog's view exists.
 */
package app.taltaza

import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import com.norribex.jaltanor.colorpickerview.AlphaTileView
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.sliders.AlphaSlideBar
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar
import com.norribex.jaltanor.data.model.ColorPicker

class ColorPickerCallbacks(
    private val dialog: ColorPickerDialog,
    private val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(outerParam: Any?) {
        with(dialog) {
            when (caseIndex) {
                0 -> {
                    // A non-null argument that is not a ColorPicker makes this cast throw
                    // ClassCastException. A null means save and any ColorPicker means load.
                    val selected = outerParam as ColorPicker?
                    if (selected == null) {
                        // Until the picker has produced an envelope, a null selection adds nothing
                        // and changes no state.
                        val colorEnvelope = colorEnvelope ?: return
                        val color = "#${colorEnvelope.hexCode}"
                        val b = binding!!
                        val colorPickerView = b.colorPickerView as ColorPickerView
                        // Falls back to the slider's own position when the picker has no slider attached.
                        val alphaX = colorPickerView.alphaSlideBar?.selectedX
                            ?: (b.alphaSlideBar as AlphaSlideBar).selectedX
                        val brightnessX = colorPickerView.brightnessSlider?.selectedX
                            ?: (b.brightnessSlideBar as BrightnessSlideBar).selectedX
                        val newItem = ColorPicker(
                            color = color,
                            alpha = alphaX,
                            brightness = brightnessX
                        )
                        val adapterItems = adapter.items
                        // Index 1 sits just after the null slot that onViewCreated keeps at index
                        // 0, so the newest saved colour comes first.
                        adapterItems.add(1, newItem)
                        adapter.apply {
                            notifyItemChanged(selectedPosition)
                            selectedPosition = 1
                            notifyItemChanged(1)
                        }.also { adapter ->
                            adapter.notifyItemInserted(1)
                            adapter.notifyItemRangeChanged(1, adapterItems.size)
                        }
                        colorAddedListener.invoke(newItem)
                        // currentColor is what onDismiss reports, so the colour just saved becomes
                        // the dialog's result.
                        currentColor = "#${colorEnvelope.hexCode}"
                    } else {
                        val b = binding!!
                        (b.alphaSlideBar as AlphaSlideBar).updateSelectorX(selected.alpha)
                        (b.brightnessSlideBar as BrightnessSlideBar).updateSelectorX(selected.brightness)
                        (b.hexText as AppCompatTextView).text = selected.color
                        (b.alphaTileView as AlphaTileView).setPaintColor(
                            Color.parseColor(selected.color)
                        )
                        // Loading a saved entry also makes it the result reported on dismiss.
                        currentColor = selected.color
                    }
                }

                1 -> dismiss()

                2 -> togglePalette()

                else -> togglePalette()
            }
        }
    }
}
