/*
 * Pairs an image item binding with the ToolAdapter it is used by.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageItemBinding

class PaletteViewHolder(
    val adapter: ToolAdapter,
    val binding: ImageItemBinding,
) : RecyclerView.ViewHolder(binding.root)
