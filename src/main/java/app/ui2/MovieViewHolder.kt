/*
 * Keeps a movie row's binding together with its owning adapter.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextItemBinding

class MovieViewHolder(
    val adapter: MovieAdapter, val binding: TextItemBinding
) : RecyclerView.ViewHolder(binding.root)
