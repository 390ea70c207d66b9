package app.brush

import android.content.Context
import android.view.LayoutInflater
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.geometry.PaintPresets
import app.ui2.ToolAdapter
import com.norribex.jaltanor.R
import com.norribex.jaltanor.draw.pen.bean.PaintBean
import com.norribex.jaltanor.ui.custom.CustomSeekBarHorizontal
import app.popup.PopupHolder
import com.norribex.jaltanor.ui.fragment.ElsaToFragment

/**
 * The pencil's popup (layout popup_mask_brush): the brush picker rvPen lists the pens of the
 * presets (normal, round, sketch, material; ToolAdapter rows of PaintBean), the pencil the pencil
 * button takes up marked; picking one draws with it from then on. The size bar csbValue starts at
 * the brush size in pixels, the opacity bar csbSize at the brush alpha (0 to 255). The values are
 * taken when the popup closes (DismissCleanupListener kind 2), by listener.
 */
class BrushPopup(context: Context, size: Float, alpha: Int) : PopupHolder {

    class Binding(
        val root: LinearLayoutCompat,
        val alphaBar: CustomSeekBarHorizontal,
        val sizeBar: CustomSeekBarHorizontal,
        val penList: RecyclerView
    )

    val binding: Binding
    override var popupWindow: PopupWindow?
    override var listener: Any? = null

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.popup_mask_brush, null, false) as LinearLayoutCompat
        binding = Binding(
            root,
            root.findViewById<CustomSeekBarHorizontal>(R.id.csbSize)!!,
            root.findViewById<CustomSeekBarHorizontal>(R.id.csbValue)!!,
            root.findViewById<RecyclerView>(R.id.rvPen)!!
        )
        val adapter = ToolAdapter(2)
        adapter.items.addAll(PaintPresets.NORMAL_PENS + PaintPresets.CIRCLE_PENS + PaintPresets.LINE_PENS + PaintPresets.MATERIAL_PENS)
        adapter.selectedPosition = adapter.items.indexOf(PaintPresets.NORMAL_PENS[0])
        adapter.onItemSelected = { item: PaintBean ->
            (listener as? ElsaToFragment)?.applyPaint(item)
        }
        binding.penList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.penList.adapter = adapter
        binding.alphaBar.max = 255.0
        binding.alphaBar.setValue(alpha.toDouble())
        binding.sizeBar.setValue(size.toDouble())
        popupWindow = PopupWindow(root)
    }
}
