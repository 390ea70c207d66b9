package app.elsato

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.l_2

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
                val firstVisibleIndex = llm.I0()
                // Falls back to 0 when q returns null for that index.
                val scrollOffset = llm.q(firstVisibleIndex)?.top ?: 0

                // Mode 0 requires the owner to be a TemplateFragment, or this cast throws.
                val fragment = owner as TemplateFragment
                val viewModel = fragment.viewModel
                // Keyed by the current filter, so each filter keeps its own last position; each
                // scroll overwrites it.
                viewModel.lazyPool[viewModel.filter] =
                    Pair(firstVisibleIndex, scrollOffset)
            }
            // Other modes: update the fast scroller's thumb sizes and positions.
            else -> {
                val horizontalOffset = recyclerView.computeHorizontalScrollOffset()
                val verticalOffset = recyclerView.computeVerticalScrollOffset()
                val fastScroller = owner as l_2
                fastScroller.apply {
                    val verticalExtent = s.computeVerticalScrollRange()
                    t = verticalExtent - r > 0 && r >= a
                    val horizontalExtent = s.computeHorizontalScrollRange()
                    u = horizontalExtent - q > 0 && q >= a
                    if (t || u) {
                        if (t) {
                            // With r = 1000, range 4000 and offset 0: (500 + 0) * 1000 / 4000 =
                            // 125.
                            l = ((r / 2.0f + verticalOffset) * r / verticalExtent).toInt()
                            // With the same numbers, k = min(1000, 1000 * 1000 / 4000) = 250; k
                            // never exceeds r.
                            k = minOf(r, r * r / verticalExtent)
                        }
                        if (u) {
                            o = ((q / 2.0f + horizontalOffset) * q / horizontalExtent).toInt()
                            n = minOf(q, q * q / horizontalExtent)
                        }
                        // g(1) runs only from v 0 or 1.
                        if (v == 0 || v == 1) {
                            g(1)
                        }
                    } else if (v != 0) {
                        g(0)
                    }
                }
            }
        }
    }
}
