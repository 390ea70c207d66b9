/*
 * Row holder for TopicAdapter, keeping the adapter and its TextItemBinding.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextItemBinding

class TopicViewHolder(
    val adapter: TopicAdapter,
    val binding: TextItemBinding
) : RecyclerView.ViewHolder(binding.layout)
