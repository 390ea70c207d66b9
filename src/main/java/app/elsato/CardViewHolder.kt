package app.elsato

import androidx.recyclerview.widget.RecyclerView
import app.core.MultiTypeHolder

/**
 * The item's root view is binding.primary. The binding keeps the children used when binding.
 */
class CardViewHolder(
    val binding: MultiTypeHolder,
) :
    RecyclerView.ViewHolder(binding.primary)
