/*
 * A ConstraintLayout that inflates bottom_item into itself, shows a BottomItem's icon and title,
 * and restyles the title whenever its selection changes. The binding is built once during
 * construction, so a missing child view makes construction itself fail.
 */
package com.norribex.jaltanor.ui.custom.bottombar

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.norribex.jaltanor.R
import D.ColorCompat
import o1.BottomItemBinding
import w5.ViewLookup

class BottomItemLayout(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    // Inflates the item layout into this view and binds its icon and title
    private val binding: BottomItemBinding = run {
        val view = LayoutInflater.from(context).inflate(R.layout.bottom_item, this, false)
        addView(view)
        // missingId always holds the id last looked up, so the exception below names the first
        // view that was not found.
        var missingId = R.id.img_icon
        val imgIcon = ViewLookup.findChildView(missingId, view) as AppCompatImageView?
        if (imgIcon != null) {
            missingId = R.id.tv_title
            val tvTitle = ViewLookup.findChildView(missingId, view) as AppCompatTextView?
            if (tvTitle != null) {
                return@run BottomItemBinding(imgIcon, 2, tvTitle)
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
    /**
     * Stays -1 until a caller assigns a position.
     */
    var tabPosition: Int = -1

    fun setBottomItem(bottomItem: BottomItem) {
        with(binding) {
            (imgIcon as AppCompatImageView).setImageResource(bottomItem.icon)
            (tvTitle as AppCompatTextView).text = bottomItem.title
        }
    }

    override fun setSelected(selected: Boolean) {
        // Runs first because ViewGroup.setSelected passes the state down to descendants, and
        // title.isSelected below reads that passed-down state.
        super.setSelected(selected)
        Log.d("setCurrentItemPosition", "selected: $selected")
        with(binding) {
            (imgIcon as AppCompatImageView).isSelected = isSelected
            val title = tvTitle as AppCompatTextView
            // Selected titles are black and bold; the others use outline_color at normal weight.
            if (title.isSelected) {
                title.setTextColor(ColorCompat.getColor(title.context, R.color.black))
                title.setTypeface(title.typeface, Typeface.BOLD)
            } else {
                title.setTextColor(ColorCompat.getColor(title.context, R.color.outline_color))
                title.setTypeface(title.typeface, Typeface.NORMAL)
            }
        }
    }
}
