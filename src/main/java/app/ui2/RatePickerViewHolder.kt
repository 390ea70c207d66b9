/*
 * Holds a ToolAdapter row's TextItemBinding, rooted at binding.layout.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextItemBinding

class RatePickerViewHolder(
    val adapter: ToolAdapter,
    val binding: TextItemBinding
) : RecyclerView.ViewHolder(binding.layout)
