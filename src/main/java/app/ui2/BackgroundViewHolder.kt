/*
 * Holds one background row's binding, the FrameAdapter it belongs to, and a nested ToolAdapter
 * built with 3 for that background's paths.
 */
package app.ui2

import app.binding.BackgroundRowBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class BackgroundViewHolder(
    val adapter: FrameAdapter,
    val binding: BackgroundRowBinding,
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    val pathAdapter = ToolAdapter(3)
}
