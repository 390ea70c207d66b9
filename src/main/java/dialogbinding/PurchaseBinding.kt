package dialogbinding

import android.view.View
import androidx.viewbinding.ViewBinding

/** Binding of the colour-picker sheet (dialog_color_picker); the slots hold its views. */
class PurchaseBinding(
    private val rootView: View,
    val alphaSlideBar: View,
    val alphaTileView: View,
    val brightnessSlideBar: View,
    val colorPickerView: View,
    val imgClose: View,
    val recyclerView: View,
    val tabCircle: View,
    val tabRectangle: View,
    val hexText: View
) : ViewBinding {
    override fun getRoot(): View = rootView
}
