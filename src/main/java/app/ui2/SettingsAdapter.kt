/*
 * Shows Setting rows, each with a thumbnail and a name, and forwards taps to onItemClick.
 * submitList replaces the whole backing list and redraws every row. Each row gets a
 * ClickActionListener of kind 0, which reads onItemClick at click time, so a handler assigned
 * after binding still applies.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TextItemBinding
import androidx.viewbinding.ViewBindings
import android.view.View
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.Setting

class SettingsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val settings: ArrayList<Setting> = arrayListOf()
    /**
     * Defaults to a no-op, so taps before a handler is assigned do nothing.
     */
    var onItemClick: (Setting) -> Unit = {}

    /** Shows [list] in place of the current rows. */
    fun submitList(list: List<Setting>) {
        settings.clear()
        settings.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return settings.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders come only from onCreateViewHolder, so this cast holds.
        val settingHolder = holder as SettingViewHolder
        val setting = settings[position]
        settingHolder.binding.image.setImageResource(setting.thumbId)
        settingHolder.binding.label.setText(setting.name)
        settingHolder.binding.layout.setOnClickListener(ClickActionListener(settingHolder.adapter, 0, setting))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_text, parent, false)
        // missingId follows the check in progress, so the exception names the first absent view,
        // checked in the order imgArrow, imgThumb, tvName. imgArrow is only required to exist and
        // is not kept in the binding.
        var missingId = R.id.imgArrow
        if (ViewBindings.findChildViewById<View>(view, R.id.imgArrow) as AppCompatImageView? != null) {
            missingId = R.id.imgThumb
            val image = ViewBindings.findChildViewById<View>(view, R.id.imgThumb) as AppCompatImageView?
            if (image != null) {
                missingId = R.id.tvName
                val label = ViewBindings.findChildViewById<View>(view, R.id.tvName) as AppCompatTextView?
                if (label != null) {
                    val layout = view as ConstraintLayout
                    val binding = TextItemBinding(layout, image, label)
                    return SettingViewHolder(this, binding)
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
