/*
 * Handles a tap in a background row's nested path list. It moves that list's highlight to the
 * tapped position, clears the stored path and reports the background and path to pathListener. It
 * then selects this background row and redraws the outer list.
 */
package app.ui2

import com.norribex.jaltanor.data.model.Background

class PathSelectionCallback(
    val adapter: ToolAdapter,
    val frameAdapter: FrameAdapter,
    val background: Background,
    val index: Int,
) : (String, Int) -> Unit {
    override fun invoke(path: String, position: Int) {
        adapter.notifyItemChanged(adapter.selectedPosition)
        adapter.selectedPosition = position
        adapter.notifyItemChanged(position)
        // With the path cleared, rebinding highlights by selected row instead of by path, so other
        // rows lose their nested highlight.
        frameAdapter.selectedPath = ""
        frameAdapter.pathListener?.invoke(background, path)
        frameAdapter.notifyDataSetChanged()
        frameAdapter.selected = index
        frameAdapter.notifyDataSetChanged()
    }
}
