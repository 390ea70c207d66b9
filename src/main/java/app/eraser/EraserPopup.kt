package app.eraser

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
import com.norribex.jaltanor.R
import com.norribex.jaltanor.ui.custom.CustomSeekBarHorizontal
import app.popup.PopupHolder

/**
 * The eraser's popup (layout popup_mask): the size bar csbValue starts at the eraser size in
 * pixels. The size is taken when the popup closes (DismissCleanupListener kind 1), by listener.
 */
class EraserPopup(context: Context, size: Float) : PopupHolder {

    class Binding(val root: LinearLayoutCompat, val seekBar: CustomSeekBarHorizontal)

    val binding: Binding
    override var popupWindow: PopupWindow?
    override var listener: Any? = null

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.popup_mask, null, false) as LinearLayoutCompat
        binding = Binding(root, root.findViewById<CustomSeekBarHorizontal>(R.id.csbValue)!!)
        binding.seekBar.setValue(size.toDouble())
        popupWindow = PopupWindow(root)
    }
}
