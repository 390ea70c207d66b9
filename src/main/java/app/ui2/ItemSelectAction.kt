package app.ui2

import android.view.View
import com.norribex.jaltanor.data.model.Rate

/**
 * Tap on a rating star (ToolAdapter mode 1, kind 0): the star's point becomes the threshold the
 * rows draw against, and the adapter's listener gets the rate.
 */
class ItemSelectAction(private val adapter: ToolAdapter, private val kind: Int, private val rate: Rate) : (View) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: View) {
        adapter.selectedPosition = rate.point
        adapter.notifyDataSetChanged()
        (adapter.onItemSelected as? (Rate) -> Unit)?.invoke(rate)
    }
}
