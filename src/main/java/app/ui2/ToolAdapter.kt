/*
 * Drives one of four picker lists, fixed for the adapter's lifetime by viewType: 0 shows color
 * swatches, 1 rating stars, 2 named PaintBean tools and any other value image palette thumbnails.
 * The same viewType picks the row layout in onCreateViewHolder and the binding in
 * onBindViewHolder, so items must hold the matching type: ColorPicker? for 0, Rate for 1,
 * PaintBean for 2 and String paths otherwise. selectedPosition marks the chosen row, and click
 * handlers change it and redraw rows.
 */
package app.ui2

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageItemBinding
import app.databinding.TextItemBinding
import helpers.setOnClickAction
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.holder.DatabaseHolder
import com.bumptech.glide.Glide
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.ColorPicker
import com.norribex.jaltanor.data.model.Rate
import com.norribex.jaltanor.draw.pen.bean.PaintBean

class ToolAdapter(val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Items are Any? because their type depends on viewType; an entry of the wrong type fails with
     * ClassCastException on bind.
     */
    val items = ArrayList<Any?>()
    /**
     * For viewType 1 this holds a rating value compared with each Rate.point, not a row index; for
     * the other types it is the selected row index, with -1 meaning none.
     */
    var selectedPosition = -1
    var onItemSelected: Function<Unit>? = null

    init {
        when (viewType) {
            1 -> {
                // Starts the rating at 5, so stars with point 1 to 5 all show as selected until it
                // changes.
                selectedPosition = 5
                onItemSelected = {  }
            }
            2 -> {
                selectedPosition = -1
                onItemSelected = {  }
            }
            3 -> {
                // viewType 3 leaves onItemSelected null, unlike the other types.
                selectedPosition = -1
            }
            else -> {
                selectedPosition = -1
                onItemSelected = {  }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                (holder as SwatchViewHolder).apply {
                    val color = items[position] as ColorPicker?
                    binding.view1.apply {
                        // A null entry shows the color_picker drawable; any other entry tints the
                        // image with its color string, and Color.parseColor throws
                        // IllegalArgumentException for a string it cannot parse.
                        if (color == null) {
                            setImageResource(R.drawable.color_picker)
                        } else {
                            setColorFilter(
                                Color.parseColor(color.color),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }
                    }
                    // Visible for the selected item only
                    binding.view2.visibility =
                        if (adapter.selectedPosition == position)
                            View.VISIBLE
                        else
                            View.GONE

                    // The listener gets the ColorPicker, which may be null, with flag 1; palette
                    // rows pass their path with flag 0.
                    binding.root.setOnClickListener(
                        ItemClickListener(
                            adapter,
                            color,
                            position,
                            1
                        )
                    )
                }
            }
            1 -> {
                (holder as RatingViewHolder).apply {
                    // With selectedPosition 3, stars with point 1, 2 and 3 get
                    // ic_rate_star_select, and stars 4 and 5 get ic_rate_star.
                    val rate = items[position] as Rate
                    (binding.image as AppCompatImageView).setImageResource(
                        if (rate.point <= adapter.selectedPosition)
                            R.drawable.ic_rate_star_select
                        else
                            R.drawable.ic_rate_star
                    )
                    (binding.root as ConstraintLayout).setOnClickAction(ItemSelectAction(adapter, 0, rate))
                }
            }
            2 -> {
                (holder as RatePickerViewHolder).apply {
                    // getOrNull gives null for a position past the end, and a null bean skips the
                    // bind, so the row keeps whatever a recycled holder last showed.
                    val bean = items.getOrNull(position) as PaintBean?

                    if (bean != null) {
                        binding.apply {
                            image.setImageResource(bean.select)
                            label.setText(bean.name)

                            // The selected tool is tinted font_red on both icon and label. Every
                            // other row is reset to font_darkGrey, which a recycled row needs so
                            // an earlier red tint does not stay.
                            if (adapter.selectedPosition == position) {
                                ContextCompat.getColor(image.context, R.color.font_red).apply {
                                    image.setColorFilter(
                                        this
                                    )
                                    label.setTextColor(
                                        this
                                    )
                                }
                            } else {
                                image.setColorFilter(
                                    ContextCompat.getColor(label.context, R.color.font_darkGrey)
                                )
                                label.setTextColor(
                                    ContextCompat.getColor(label.context, R.color.font_darkGrey)
                                )
                            }

                            // ItemClickAction redraws the old and new selected rows and passes
                            // bean to onItemSelected.
                            root.setOnClickAction(ItemClickAction(adapter, position, bean))
                        }
                    }
                }
            }
            else -> {
                (holder as PaletteViewHolder).apply {
                    // Palette items are image paths, which Glide loads into view2 as a Drawable.
                    val path = items[position] as String
                    binding.view2.apply {
                        Glide.with(context).`as`(Drawable::class.java).load(path).into(this)
                        clipToOutline = true
                    }
                    // In this binding view1 is imgSelected and view2 is imgThumb, the reverse of
                    // the swatch binding, so here view1 is the selection marker.
                    binding.view1.visibility =
                        if (adapter.selectedPosition == position)
                            View.VISIBLE
                        else
                            View.GONE

                    binding.root.setOnClickListener(
                        ItemClickListener(
                            adapter,
                            path,
                            position,
                            0
                        )
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        // The layout comes from the adapter's viewType, not the type argument, so every row in one
        // adapter has the same layout.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_color, parent, false)
                // missingId follows the lookup in progress, so if imgColor is found and
                // imgSelected is not, the exception names imgSelected.
                var missingId = R.id.imgColor
                val view1 = ViewBindings.findChildViewById<View>(view, R.id.imgColor) as AppCompatImageView?
                if (view1 != null) {
                    missingId = R.id.imgSelected
                    val view2 = ViewBindings.findChildViewById<View>(view, R.id.imgSelected) as AppCompatImageView?
                    if (view2 != null) {
                        val layout = view as ConstraintLayout
                        return SwatchViewHolder(this, ImageItemBinding(layout, view1, view2))
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tool, parent, false)
                // Only imgTool is required in this layout; the root is then cast to
                // ConstraintLayout, which throws ClassCastException if the layout root is another
                // type.
                val view1 = ViewBindings.findChildViewById<View>(view, R.id.imgTool) as AppCompatImageView?
                if (view1 == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.imgTool)
                    )
                }
                val layout = view as ConstraintLayout
                RatingViewHolder(this, DatabaseHolder(2, layout, view1, false))
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rate, parent, false)
                var missingId = R.id.imgThumb
                val view1 = ViewBindings.findChildViewById<View>(view, R.id.imgThumb) as AppCompatImageView?
                if (view1 != null) {
                    missingId = R.id.tvName
                    val view2 = ViewBindings.findChildViewById<View>(view, R.id.tvName) as AppCompatTextView?
                    if (view2 != null) {
                        val layout = view as ConstraintLayout
                        return RatePickerViewHolder(this, TextItemBinding(layout, view1, view2))
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_palette, parent, false)
                // Here the lookups run imgSelected first, then imgThumb, matching the order the
                // binding's constructor takes them.
                var missingId = R.id.imgSelected
                val view1 = ViewBindings.findChildViewById<View>(view, R.id.imgSelected) as AppCompatImageView?
                if (view1 != null) {
                    missingId = R.id.imgThumb
                    val view2 = ViewBindings.findChildViewById<View>(view, R.id.imgThumb) as AppCompatImageView?
                    if (view2 != null) {
                        val layout = view as ConstraintLayout
                        return PaletteViewHolder(this, ImageItemBinding(layout, view1, view2))
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }

}
