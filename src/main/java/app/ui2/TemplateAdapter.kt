/*
 * Lists TemplateFrame cards with a name, a level and a thumbnail. A frame whose animation is set
 * shows it and starts it at once. Otherwise the first asset path is loaded with Glide, a progress
 * bar shows, and the frame is queued on the selected TemplateFragment's view model.
 * loadPendingTemplates on that view model works through the queue on a background scope. Binding
 * clears the view model's ready flag before launching, so later binds only add to the queue until
 * ready is set again. Taps go through ItemClickHandler kind 1 to
 * TemplateFragment.onTemplateSelected.
 */
package app.ui2

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.elsato.TemplateFragment
import app.ui.SpacingItemDecoration
import helpers.setOnClickAction
import ads.loader.AdTaskHolder
import com.bumptech.glide.Glide
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.TemplateFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class TemplateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val frames: ArrayList<TemplateFrame> = arrayListOf()
    var selectedListener: TemplateFragment? = null

    override fun getItemCount(): Int {
        return frames.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.setHasFixedSize(true)

        // The decoration is added only when the list has none, so reattaching the adapter does not
        // stack extra 16 dp spacing.
        if (recyclerView.itemDecorationCount <= 0) {
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    dpToPx(16),
                    dpToPx(16)
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val templateHolder = holder as TemplateViewHolder
        val frame = frames[position]
        val binding = templateHolder.binding
        val root = binding.primary as ConstraintLayout

        roundCorners(24, root)
        val nameView = binding.holder as AppCompatTextView
        nameView.text = frame.name
        nameView.isSelected = true
        (binding.queue as AppCompatTextView).setText(frame.level)
        val thumb = binding.secondary as AppCompatImageView
        thumb.clipToOutline = true

        val animation = frame.animation
        val adapter = templateHolder.adapter
        val progress = binding.tertiary as ProgressBar
        if (animation != null) {
            thumb.setImageDrawable(frame.animation)
            frame.animation?.start()
            progress.visibility = View.GONE
        } else {
            val uri = Uri.parse("file:///android_asset/" + frame.pathFramesList?.first())
            Glide.with(root.context)
                .load(uri)
                .into(thumb)
            progress.visibility = View.VISIBLE

            // Queueing happens only while a TemplateFragment is attached; without one, the
            // progress bar shows but no load is started here.
            val handler = adapter.selectedListener
            if (handler != null) {
                val viewModel = handler.viewModel
                // Queue each template once, then start the loader if it is not running yet.
                if (viewModel.pendingItems.add(frame)) {
                    viewModel.history.offerLast(frame)
                }
                if (viewModel.ready) {
                    viewModel.ready = false
                    // The scope is created once with a SupervisorJob and then reused, so a failing
                    // load does not cancel the scope for later launches.
                    if (viewModel.scope == null) {
                        val job = SupervisorJob()
                        viewModel.scope = CoroutineScope(Dispatchers.Default + job)
                    }
                    viewModel.scope?.launch {
                        viewModel.loadPendingTemplates()
                    }
                }
            }
        }

        // The handler captures this frame, so a tap selects the frame bound at that moment, even
        // after the holder is reused.
        thumb.setOnClickAction(ItemClickHandler(adapter, frame, position))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        // AdTaskHolder wraps the inflated item_template_frame. Its primary view must be a
        // ConstraintLayout, because TemplateViewHolder and onBindViewHolder cast it.
        val binding = AdTaskHolder.bind(
            LayoutInflater.from(parent.context).inflate(R.layout.item_template_frame, parent, false)
        )
        return TemplateViewHolder(this, binding)
    }
}
