/*
 * Pairs an image item binding with its ToolAdapter, shaped like PaletteViewHolder.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageItemBinding

class SwatchViewHolder(
    val adapter: ToolAdapter,
    val binding: ImageItemBinding,
) : RecyclerView.ViewHolder(binding.root)
