/*
 * Holds a ToolAdapter row's DatabaseHolder; construction throws unless its container is a
 * ConstraintLayout.
 */
package app.ui2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.holder.DatabaseHolder

class RatingViewHolder(
    val adapter: ToolAdapter,
    val binding: DatabaseHolder
) : RecyclerView.ViewHolder(binding.container as ConstraintLayout)
