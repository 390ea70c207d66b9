package app.ui2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.FrameItemBinding

/**
 * binding.root must be a ConstraintLayout, or construction throws ClassCastException.
 */
class FrameViewHolder(
    val adapter: FrameAdapter, val binding: FrameItemBinding
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
