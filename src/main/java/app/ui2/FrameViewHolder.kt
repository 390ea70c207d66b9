package app.ui2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.Zc

/**
 * binding.c must be a ConstraintLayout, or construction throws ClassCastException.
 */
class FrameViewHolder(
    val adapter: FrameAdapter, val binding: Zc
) : RecyclerView.ViewHolder(binding.c as ConstraintLayout)
