/*
 * Drives one of two lists, chosen by the viewType given at construction. Type 0 shows background
 * groups, each with a nested path list. Type 1 shows frame thumbnails, where null entries draw as
 * the add cell. The meaning of selectedPath and cache depends on the mode, and onBindViewHolder
 * casts them to the matching type. Frame edits go through insertFrame, removeFrame and
 * setFrameImage, which change items and then notify RecyclerView. selectPosition moves the
 * highlight, and taps are forwarded through PathSelectionCallback and ItemClickAction objects
 * built during binding.
 */
package app.ui2

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.BackgroundRowBinding
import app.binding.FrameItemBinding
import android.graphics.Outline
import android.view.ViewOutlineProvider
import app.ui.SpacingItemDecoration
import com.bumptech.glide.Glide
import app.ui.AppUtils
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.Background
import com.norribex.jaltanor.data.model.Frame
import androidx.core.content.ContextCompat
import helpers.setOnClickAction
import androidx.viewbinding.ViewBindings

class FrameAdapter(
    val viewType: Int,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Receives the background and path chosen in a nested path list. PathSelectionCallback invokes
     * it, and nothing is reported while it is null.
     */
    var pathListener: ((Background, String) -> Unit)? = null
    // The frame list's add cell and frame taps (type 1), set by the editor.
    var addFrame: () -> Unit = {}
    var handleFramePathChange: ((Frame, Int) -> Unit)? = null
    /**
     * Backing list, cast per mode: Background entries for type 0, and Frame? entries for type 1,
     * where null draws the add cell.
     */
    val items: ArrayList<Any?> = ArrayList()
    /**
     * Highlighted row, -1 until one is chosen; moved by selectPosition or set directly by
     * PathSelectionCallback.
     */
    var selected: Int = -1
    /**
     * Thumbnail scale type as inflated, saved in onCreateViewHolder so frame rows can undo the
     * FIT_XY set on the add cell.
     */
    private var frameScaleType: ImageView.ScaleType? = null

    // Selected background path for type 0, frame state for type 1
    var selectedPath: Any? = null

    // Positions already set up for type 0, frame background bitmap for type 1
    var cache: Any? = null

    /**
     * Seeds selectedPath and cache with the types onBindViewHolder casts them to. Type 1 leaves
     * cache null, so binding loads a template until a bitmap is present.
     */
    init {
        if (viewType == 1) {
            selectedPath = FrameSelectionState(0)
        } else {
            selectedPath = ""
            cache = ArrayList<Int>()
        }
    }

    /**
     * Inserts a copy of frame at the end when addLast is true, otherwise just before the last
     * entry, then selects it. Example: with items [A(0), B(1), null] and addLast false,
     * insertIndex is 2 and the new frame lands before null.
     */
    fun insertFrame(frame: Frame, addLast: Boolean) {
        val list = items
        try {
            val insertIndex = if (addLast) list.size else list.lastIndex
            // An index of 0 is replaced by one more than the index of the entry second from the
            // end, so B(1) gives 2. If that entry is null or absent, size minus one is used.
            val index = if (frame.index == 0) {
                (list.getOrNull(list.size - 2) as Frame?)?.let { it.index + 1 }
            } else {
                frame.index
            }
            list.add(insertIndex, Frame(index ?: (list.size - 1), frame.image))
            notifyItemInserted(insertIndex)
            selectPosition(insertIndex)
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }
    }

    /**
     * Removes a row and lowers each later frame's index by one to close the gap. Positions at or
     * past the end are ignored.
     */
    fun removeFrame(position: Int) {
        val list = items
        if (position < list.size) {
            for (i in position + 1 until list.size) {
                (list[i] as Frame?)?.let { it.index = it.index - 1 }
            }
            list.removeAt(position)
            notifyItemRemoved(position)
            // Later rows have shifted up, so they are rebound to refresh the number shown, which
            // comes from position + 1.
            notifyItemRangeChanged(position, list.size)
            // With one frame and a trailing add cell left, row 0 is selected; otherwise the row
            // that moved into position is selected, clamped to lastIndex. Example: removing 1 from
            // [A, B, null] leaves [A, null] and selects 0.
            if (list.lastOrNull() == null && list.size == 2) {
                selectPosition(0)
            } else {
                selectPosition(if (position >= list.size) list.lastIndex else position)
            }
        }
    }

    /**
     * Rebinds the old and the new row so only the new one draws the highlight; the position is not
     * range-checked.
     */
    fun selectPosition(it: Int) {
        notifyItemChanged(selected)
        selected = it
        notifyItemChanged(it)
    }

    /**
     * Missing or null entries are left alone, yet the row is still notified.
     */
    fun setFrameImage(bitmap: Bitmap, it: Int) {
        (items.getOrNull(it) as Frame?)?.image = bitmap
        notifyItemChanged(it)
    }

    override fun getItemCount(): Int =
        when (viewType) {
            0 -> items.size
            else -> items.size
        }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        when (viewType) {
            // Frame lists run without an item animator, so inserts, removals and highlight moves
            // redraw without animation.
            1 -> recyclerView.itemAnimator = null
            else -> {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val holder = holder as BackgroundViewHolder
                val item = items[position] as Background
                val binding = holder.binding
                (binding.tvTitle as AppCompatTextView).text = item.topic
                val pathList = item.pathList
                val adapter = holder.pathAdapter
                val dataList = adapter.items
                // Holders are recycled across backgrounds, so the nested adapter is refilled with
                // this row's paths on every bind.
                dataList.clear()
                dataList.addAll(pathList)
                adapter.notifyDataSetChanged()
                val recyclerView = binding.rcvFrames as RecyclerView
                recyclerView.adapter = adapter
                val owner = holder.adapter
                // cache records positions already passed to the call below. The decoration is
                // added only when this nested list does not already carry one.
                if ((0 until recyclerView.itemDecorationCount).none { recyclerView.getItemDecorationAt(it) is SpacingItemDecoration }) {
                    recyclerView.addItemDecoration(SpacingItemDecoration(
                        recyclerView.context.resources.getDimensionPixelOffset(R.dimen.frame_item_spacing),
                        recyclerView.context.resources.getDimensionPixelOffset(R.dimen.grid_item_spacing)
                    ))
                    (owner.cache as ArrayList<Int>).add(position)
                }
                // Rows other than the selected background drop their nested highlight.
                if (owner.selected != position) {
                    adapter.selectedPosition = -1
                    adapter.notifyDataSetChanged()
                }
                // A stored path is highlighted wherever it appears. indexOf returns -1 in rows
                // that lack it, which leaves no highlight there.
                if ((owner.selectedPath as String).length > 0) {
                    val indexOfFirst = item.pathList.indexOf(owner.selectedPath as String)
                    adapter.notifyItemChanged(adapter.selectedPosition)
                    adapter.selectedPosition = indexOfFirst
                    adapter.notifyItemChanged(indexOfFirst)
                }
                // A fresh callback on each bind carries this row's background and position into
                // path taps.
                adapter.onItemSelected = PathSelectionCallback(adapter, owner, item, position)
                return
            }
            else -> {
                val holder = holder as FrameViewHolder
                val frame = items[position] as Frame?
                val binding = holder.binding
                val owner = holder.adapter
                // A null entry is the add cell: the number and selection mark are hidden, and the
                // add icon is stretched with FIT_XY.
                if (frame == null) {
                    val indexView: View = binding.tvIndex as AppCompatTextView
                    indexView.visibility = View.GONE
                    val imageView = binding.imgThumb as AppCompatImageView
                    imageView.background = null
                    imageView.setImageResource(R.drawable.ic_add_frame)
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    val selectedView: View = binding.imgSelected as AppCompatImageView
                    selectedView.visibility = View.INVISIBLE
                } else {
                    val indexView = binding.tvIndex as AppCompatTextView
                    indexView.visibility = View.VISIBLE
                    // Numbering follows position, not frame.index.
                    indexView.text = (position + 1).toString()
                    val isSelected = position == owner.selected
                    val tint = if (isSelected) R.color.index_selected else R.color.index_unselected
                    indexView.setTextColor(ContextCompat.getColor(indexView.context, tint))
                    if (isSelected) {
                        indexView.setBackgroundResource(R.drawable.bg_index_selected)
                    } else {
                        indexView.background = null
                    }
                    val imageView = binding.imgThumb as AppCompatImageView
                    imageView.background = null
                    // Clears any add icon or image left by a recycled holder before this frame's
                    // image is applied.
                    imageView.setImageResource(0)
                    frameScaleType?.let { imageView.scaleType = it }
                    // cache holds one background bitmap used behind every frame. While it is null,
                    // a template is loaded as a square a fifth of the screen wide (1080 px gives
                    // 216) into BitmapLoadTarget together with this adapter.
                    val bitmap = owner.cache as Bitmap?
                    if (bitmap == null) {
                        val context = imageView.context
                        val screenWidth = AppUtils.run { context.getScreenWidth() } / 5
                        val request = Glide.with(imageView.context).asBitmap()
                        val sizedRequest = request.load(R.drawable.ic_template).override(screenWidth, screenWidth)
                        sizedRequest.into(BitmapLoadTarget(imageView, 0, owner))
                    } else {
                        val resources = imageView.resources
                        imageView.background = BitmapDrawable(resources, bitmap)
                    }
                    val image = frame.image
                    if (image != null) {
                        imageView.setImageBitmap(image)
                    }
                    // Clips the thumbnail to a rounded rectangle with a 4 dp radius, e.g. 11 px at
                    // density 2.75.
                    imageView.clipToOutline = true
                    imageView.outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) = outline.setRoundRect(
                            0, 0, view.width, view.height, 4 * view.resources.displayMetrics.density)
                    }
                    // The selection mark is always made visible, and its alpha alone shows whether
                    // this row is highlighted.
                    val alpha = if (position == owner.selected) 1.0f else 0.0f
                    (binding.imgSelected as AppCompatImageView).alpha = alpha
                    binding.imgSelected.visibility = View.VISIBLE
                }
                val root = binding.root as ConstraintLayout
                // The add cell and frames share one click action, which receives the frame (or
                // null) and the position.
                root.setOnClickAction(ItemClickAction(frame, owner, position))
                return
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout comes from the adapter's own viewType; the viewType parameter is ignored.
        when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_frame_group, parent, false)
                // missingId follows each lookup, so the exception names the first required child
                // that was not found.
                var missingId = R.id.rcvFrames
                val recyclerView: RecyclerView? = ViewBindings.findChildViewById(view, R.id.rcvFrames)
                if (recyclerView != null) {
                    missingId = R.id.tvTitle
                    val textView: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.tvTitle)
                    if (textView != null) {
                        val layout = view as ConstraintLayout
                        val binding = BackgroundRowBinding(layout, recyclerView, textView, 8)
                        return BackgroundViewHolder(this, binding)
                    }
                }
                val str = "Missing required view with ID: "
                throw NullPointerException(str + view.resources.getResourceName(missingId))
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_frame, parent, false)
                var missingId = R.id.imgSelected
                val selectedView: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.imgSelected)
                if (selectedView != null) {
                    missingId = R.id.imgThumb
                    val imageView: AppCompatImageView? = ViewBindings.findChildViewById(view, R.id.imgThumb)
                    if (imageView != null) {
                        frameScaleType = imageView.scaleType
                        missingId = R.id.tvIndex
                        val indexView: AppCompatTextView? = ViewBindings.findChildViewById(view, R.id.tvIndex)
                        if (indexView != null) {
                            val layout = view as ConstraintLayout
                            val binding = FrameItemBinding(3, layout, selectedView, imageView, indexView)
                            return FrameViewHolder(this, binding)
                        }
                    }
                }
                val str = "Missing required view with ID: "
                throw NullPointerException(str + view.resources.getResourceName(missingId))
            }
        }
    }
}
