/*
 * Handles row clicks for two lists, with kind fixed by the constructor used: the frame constructor
 * sets 0 and the tool constructor sets 1. For kind 0, a slot with no frame asks the FrameAdapter
 * to add one; otherwise the position is selected and the frame and position are reported through
 * handleFramePathChange. For kind 1, the ToolAdapter selection moves and the PaintBean goes to
 * onItemSelected.
 */
package app.ui2

import android.view.View
import com.norribex.jaltanor.data.model.Frame
import com.norribex.jaltanor.draw.pen.bean.PaintBean

class ItemClickAction private constructor(
    val kind: Int,
    val position: Int,
    val target: Any?,
    val item: Any?,
) : (View) -> Unit {

    constructor(adapter: ToolAdapter, position: Int, item: PaintBean) : this(
        kind = 1,
        position = position,
        target = adapter,
        item = item,
    )

    constructor(frame: Frame?, adapter: FrameAdapter, position: Int) : this(
        kind = 0,
        position = position,
        target = frame,
        item = adapter,
    )

    override fun invoke(v: View) {
        when (kind) {
            0 -> {
                val adapter = item as FrameAdapter
                val frame = target as Frame?
                if (frame == null) {
                    (adapter.addFrame as Function0<*>).invoke()
                } else {
                    adapter.selectPosition(position)
                    adapter.handleFramePathChange?.invoke(frame, position)
                }
            }
            else -> {
                val toolAdapter = target as ToolAdapter
                val paint = item as PaintBean
                // The old selected row is refreshed before selectedPosition changes so it redraws
                // as unselected, then the new row redraws as selected.
                toolAdapter.notifyItemChanged(toolAdapter.selectedPosition)
                toolAdapter.selectedPosition = position
                toolAdapter.notifyItemChanged(position)
                (toolAdapter.onItemSelected as (PaintBean) -> Unit).invoke(paint)
            }
        }
    }
}
