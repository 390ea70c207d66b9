package app.brush

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
import com.norribex.jaltanor.R
import com.norribex.jaltanor.ui.custom.CustomSeekBarHorizontal
import app.popup.PopupHolder

/**
 * The pencil's popup (layout popup_mask_brush): the size bar csbValue starts at the brush size in
 * pixels, the opacity bar csbSize at the brush alpha (0 to 255). The values are taken when the
 * popup closes (DismissCleanupListener kind 2), by listener.
 */
class BrushPopup(context: Context, size: Float, alpha: Int) : PopupHolder {

    class Binding(
        val root: LinearLayoutCompat,
        val alphaBar: CustomSeekBarHorizontal,
        val sizeBar: CustomSeekBarHorizontal
    )

    val binding: Binding
    override var popupWindow: PopupWindow?
    override var listener: Any? = null

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.popup_mask_brush, null, false) as LinearLayoutCompat
        binding = Binding(
            root,
            root.findViewById<CustomSeekBarHorizontal>(R.id.csbSize)!!,
            root.findViewById<CustomSeekBarHorizontal>(R.id.csbValue)!!
        )
        binding.alphaBar.max = 255.0
        binding.alphaBar.setValue(alpha.toDouble())
        binding.sizeBar.setValue(size.toDouble())
        popupWindow = PopupWindow(root)
    }
}
