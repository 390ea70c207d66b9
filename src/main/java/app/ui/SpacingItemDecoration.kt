/*
 * Gives every RecyclerView item the same insets on all sides, horizontal on the left and right and
 * vertical on the top and bottom, so neighbouring items sit twice the spacing apart, for example
 * 16 px for a spacing of 8.
 */
package app.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
    val horizontalSpacing: Int,
    val verticalSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position, such as those being removed, keep the offsets set by
        // super.
        if (position < 0) return
        outRect.left = horizontalSpacing
        outRect.top = verticalSpacing
        outRect.right = horizontalSpacing
        outRect.bottom = verticalSpacing
    }
}
