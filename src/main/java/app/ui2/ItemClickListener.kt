/*
 * Routes a row click by kind. Kind 0 passes a path and its position to a ToolAdapter's
 * onItemSelected. Kind 1 passes a color picker to it and, for non-null pickers, moves that
 * adapter's highlight. Any other kind selects a topic in a TopicAdapter. owner and item are cast
 * per kind, so each instance needs a matching adapter and item type.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.norribex.jaltanor.data.model.ColorPicker
import filter.FilterType

class ItemClickListener(
    val owner: RecyclerView.Adapter<*>,
    val item: Any?,
    val position: Int,
    val kind: Int,
) : View.OnClickListener {

    /**
     * Topic clicks always use kind 2.
     */
    constructor(position: Int, owner: TopicAdapter, item: FilterType) : this(owner, item, position, 2)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = owner as ToolAdapter
                val path = item as String
                (adapter.onItemSelected as ((String, Int) -> Unit)?)?.invoke(path, position)
                return
            }
            1 -> {
                val adapter = owner as ToolAdapter
                val picker = item as ColorPicker?
                (adapter.onItemSelected as (ColorPicker?) -> Unit).invoke(picker)
                if (picker != null) {
                    adapter.notifyItemChanged(adapter.selectedPosition)
                    adapter.selectedPosition = position
                    adapter.notifyItemChanged(position)
                }
                return
            }
            else -> {
                val adapter = owner as TopicAdapter
                val selected = item as FilterType
                val oldSelectedIndex = adapter.selectedIndex
                // Tapping the topic that is already selected neither redraws nor calls the
                // listener.
                if (position != oldSelectedIndex) {
                    adapter.notifyItemChanged(oldSelectedIndex)
                    adapter.selectedIndex = position
                    adapter.notifyItemChanged(position)
                    adapter.onTopicSelectedListener.invoke(selected)
                }
                return
            }
        }
    }
}
