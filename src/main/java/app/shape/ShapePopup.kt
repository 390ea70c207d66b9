package app.shape

import android.content.Context
import android.widget.PopupWindow
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.popup.PopupHolder
import app.ui2.ToolAdapter
import com.norribex.jaltanor.draw.pen.bean.PaintBean
import com.norribex.jaltanor.draw.pen.bean.PenType
import com.norribex.jaltanor.ui.fragment.ElsaToFragment

/**
 * The shape tool's popup: a row of the shape pens (ToolAdapter rows of PaintBean). The pen in use
 * is marked; picking one puts the editor in shape mode with that pen, in the given colour, and
 * closes the popup.
 */
class ShapePopup(context: Context, paint: PaintBean, color: Int) : PopupHolder {

    class Binding(val root: LinearLayoutCompat, val list: RecyclerView)

    val binding: Binding
    override var popupWindow: PopupWindow?
    override var listener: Any? = null

    init {
        val adapter = ToolAdapter(2)
        for ((id, name) in SHAPES) {
            adapter.items.add(PaintBean(id, PenType.LINE, name, null, color))
        }
        adapter.selectedPosition = SHAPES.indexOfFirst { it.first == paint.id }
        adapter.onItemSelected = { item: PaintBean ->
            (listener as? ElsaToFragment)?.let { fragment ->
                fragment.isShapeMode = true
                fragment.isBrushMode = false
                fragment.isEraserMode = false
                ElsaToFragment.setIconTint(fragment.binding!!.imgShape, true)
                ElsaToFragment.setIconTint(fragment.binding!!.imgPencil, false)
                ElsaToFragment.setIconTint(fragment.binding!!.imgEraser, false)
                fragment.applyPaint(item)
            }
            popupWindow?.dismiss()
        }
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = adapter
        val root = LinearLayoutCompat(context)
        root.addView(list)
        binding = Binding(root, list)
        popupWindow = PopupWindow(root)
    }

    companion object {
        /** The shape pens PenManager builds (ids 199 and 201 to 205). */
        val SHAPES = listOf(
            201 to "line",
            202 to "oval",
            203 to "rectangle",
            204 to "curve",
            205 to "triangle",
            199 to "arrow"
        )
    }
}
