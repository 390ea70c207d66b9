/*
 * Row holder for SettingsAdapter, keeping the adapter and its TextItemBinding.
 */
package app.ui2

import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextItemBinding

class SettingViewHolder(
    val adapter: SettingsAdapter,
    val binding: TextItemBinding
) : RecyclerView.ViewHolder(binding.layout)
