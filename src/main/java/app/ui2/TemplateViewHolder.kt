/*
 * Row holder for TemplateAdapter; the binding's primary view is the item root and must be a
 * ConstraintLayout.
 */
package app.ui2

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import ads.loader.AdTaskHolder

class TemplateViewHolder(
    val adapter: TemplateAdapter,
    val binding: AdTaskHolder<*, *>
) : RecyclerView.ViewHolder(binding.primary as ConstraintLayout)
