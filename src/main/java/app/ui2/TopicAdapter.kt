/*
 * Shows one row per FilterType entry, in enum order. The row at selectedIndex has a white label
 * and a visible marker image, and the others are light grey with the marker hidden. Each row's tap
 * is handled by an ItemClickListener built from its position, this adapter and its FilterType. The
 * required views are checked when a holder is created.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.databinding.TextItemBinding
import filter.FilterType
import com.norribex.jaltanor.R

class TopicAdapter(
    val onTopicSelectedListener: (FilterType) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts at 0, so the first FilterType is highlighted. Changing it alone does not redraw rows;
     * they pick it up only when rebound.
     */
    var selectedIndex = 0
    val showAll = true

    override fun getItemCount(): Int {
        // showAll is a constant true, so the count is always every FilterType entry; with five
        // entries the list has five rows.
        return if (showAll) FilterType.entries.size else FilterType.entries.size - 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val topicHolder = holder as TopicViewHolder
        // Position indexes the enum directly, so rows follow the FilterType declaration order and
        // show its name.
        val selectedFilterType = FilterType.entries[position]
        val label = topicHolder.binding.label
        label.text = selectedFilterType.name
        val adapter = topicHolder.adapter
        label.setTextColor(
            if (position == adapter.selectedIndex) ContextCompat.getColor(
                label.context,
                R.color.white
            ) else ContextCompat.getColor(label.context, R.color.gray_light)
        )
        val imgSelected: View = topicHolder.binding.image
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so unselected rows keep the marker's space in
        // the layout.
        imgSelected.setVisibility(if (position != adapter.selectedIndex) 4 else 0)

        topicHolder.binding.layout.setOnClickListener(
            ItemClickListener(
                position,
                adapter,
                selectedFilterType
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopicViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_topic, parent, false)
        // Required views are checked in the order imgSelected, then tvName, and missingId names
        // the first one absent.
        var missingId = R.id.imgSelected
        val image = ViewBindings.findChildViewById<View>(view, R.id.imgSelected) as AppCompatImageView?
        if (image != null) {
            missingId = R.id.tvName
            val label = ViewBindings.findChildViewById<View>(view, R.id.tvName) as AppCompatTextView?
            if (label != null) {
                val layout = view as ConstraintLayout
                val binding = TextItemBinding(layout, image, label)
                return TopicViewHolder(this, binding)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
