package app.elsato

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollPositionListener(
    private val owner: Any,
    private val mode: Int,
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (mode) {
            // Mode 0: remember the first visible item and its top offset in the template view model.
            0 -> {
                // Any other layout manager leaves the stored position unchanged and returns
                // silently.
                val llm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                val firstVisibleIndex = llm.findFirstVisibleItemPosition()
                // Falls back to 0 when no view is laid out at that index.
                val scrollOffset = llm.findViewByPosition(firstVisibleIndex)?.top ?: 0

                // Mode 0 requires the owner to be a TemplateFragment, or this cast throws.
                val fragment = owner as TemplateFragment
                val viewModel = fragment.viewModel
                // Keyed by the current filter, so each filter keeps its own last position; each
                // scroll overwrites it.
                viewModel.lazyPool.value[viewModel.filter] =
                    Pair(firstVisibleIndex, scrollOffset)
            }
            // Other modes: update the fast scroller's thumb sizes and positions (the library's
            // package-private FastScroller.updateScrollPosition does that work).
            else -> {
                val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                owner.javaClass.getDeclaredMethod("updateScrollPosition", Int::class.java, Int::class.java)
                    .apply { isAccessible = true }.invoke(owner, horizontalOffset, verticalOffset)
            }
        }
    }
}
