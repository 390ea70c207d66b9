package app.taltaza

import androidx.appcompat.widget.AppCompatTextView
import com.norribex.jaltanor.colorpickerview.AlphaTileView
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener

/**
 * The picker's colour listener: each colour the user picks becomes the dialog's current colour
 * (what onDismiss reports) and shows in the hex text and the alpha tile.
 */
class ColorListener(private val dialog: ColorPickerDialog) : ColorEnvelopeListener {
    override fun onColorSelected(envelope: ColorEnvelope, fromUser: Boolean) {
        dialog.colorEnvelope = envelope
        val b = dialog.binding ?: return
        (b.hexText as AppCompatTextView).text = envelope.hexCode
        (b.alphaTileView as AlphaTileView).setPaintColor(envelope.color)
        if (fromUser) dialog.currentColor = "#${envelope.hexCode}"
    }
}
