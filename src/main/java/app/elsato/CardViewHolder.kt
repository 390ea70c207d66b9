/*
 * Holds a CardBinding. Its `primary` view is the item root that RecyclerView recycles.
 */
package app.elsato

import androidx.recyclerview.widget.RecyclerView
import bindings.CardBinding

class CardViewHolder(
    val binding: CardBinding,
) :
    RecyclerView.ViewHolder(binding.primary)
