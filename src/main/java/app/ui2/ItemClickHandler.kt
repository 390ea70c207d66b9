/*
 * Runs callbacks for several screens. The owner, item and kind are fixed at construction, and
 * param is supplied on each call. Kinds 0 and 1 drive list adapters, and 2 and 3 handle dialog
 * buttons. Kinds 4 and 6 take a cropped Bitmap as param, and 5 takes a chosen ColorPicker. Any
 * other kind reads a number from a text field and sets it as an index on the project view model.
 * Each branch casts owner, item and, where it uses it, param to the types it expects, so a wrong
 * combination throws ClassCastException when invoked.
 */
package app.ui2

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.elsato.BitmapLayoutListener
import app.elsato.TemplateFragment
import app.taltaza.ColorPickerDialog
import app.taltaza.CropImageFragment
import app.taltaza.SaveOrDeleteDialogFragment
import app.taltaza.TutorialDialogFragment
import app.binding.ActionDialogBinding
import app.elsato.ColorSwatchBitmapUpdater
import com.norribex.jaltanor.R
import databinding.ProjectBinding
import com.norribex.jaltanor.data.model.ColorPicker
import com.norribex.jaltanor.data.model.Rate
import com.norribex.jaltanor.data.model.TemplateFrame
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import com.norribex.jaltanor.ui.fragment.ProjectFragment
import animation.SetIndexCoroutine
import animation.run
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// One callback shared by several screens; [kind] selects the action to run.
class ItemClickHandler(
    private val owner: Any?,
    private val kind: Int,
    private val item: Any?
) : (Any?) -> Unit {

    /**
     * Always builds kind 1, with the adapter as owner and the frame as item; position is accepted
     * but not stored.
     */
    constructor(adapter: TemplateAdapter, frame: TemplateFrame, position: Int) : this(adapter, 1, frame)

    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                val adapter = owner as ToolAdapter
                val rate = item as Rate
                // The selection comes from rate.point, not from the row's list position.
                // notifyDataSetChanged rebinds every row so the highlight moves, and then
                // onItemSelected is called with the rate if it is set.
                adapter.selectedPosition = rate.point
                adapter.notifyDataSetChanged()
                (adapter.onItemSelected as ((Rate) -> Unit)?)?.invoke(rate)
            }
            1 -> {
                val adapter = owner as TemplateAdapter
                val frame = item as TemplateFrame
                // With no selectedListener attached the tap does nothing.
                val handler = adapter.selectedListener
                if (handler != null) {
                    TemplateFragment.onTemplateSelected(handler, frame)
                }
            }
            2 -> {
                val dialog = owner as TutorialDialogFragment
                val context = item as Context
                // Skipping reports false to onReady. A null callback is passed over, but the
                // dialog still closes and the event is logged.
                dialog.onReady?.invoke(false)
                dialog.dismiss()
                AnalyticsTracker.logEvent(context, "tutorial_click_skip", null)
            }
            3 -> {
                val dialog = owner as SaveOrDeleteDialogFragment
                val binding = item as ActionDialogBinding
                // Flips the flag first, so the check image shows the new value: on after turning
                // on, off after turning off.
                dialog.isShowAgain = !dialog.isShowAgain
                (binding.imgShow as AppCompatImageView).setImageResource(if (dialog.isShowAgain) R.drawable.ic_check_on else R.drawable.ic_check_off)
            }
            4 -> {
                val bitmap = param as Bitmap
                val fragment = owner as ElsaToFragment
                val dialog = item as CropImageFragment
                // getOrNull means an out-of-range currentIndex just skips hiding the layer view
                // instead of throwing.
                val layerView = fragment.frameViews.getOrNull(fragment.currentIndex)
                if (layerView != null) {
                    layerView.visibility = View.GONE
                }
                // binding!! throws if the fragment's binding has already been cleared.
                val preview = fragment.binding!!.imgTemplate
                preview.visibility = View.VISIBLE
                // The bitmap is not applied here; BitmapLayoutListener receives the preview,
                // bitmap, fragment and crop dialog and does its work on a later layout pass.
                preview.viewTreeObserver.addOnGlobalLayoutListener(
                    BitmapLayoutListener(preview, bitmap, fragment, dialog)
                )
            }
            5 -> {
                val picker = param as ColorPicker
                val fragment = owner as ProjectFragment
                val dialog = item as ColorPickerDialog
                // The colour is stored on the fragment at once, while the swatch update runs in
                // the dialog's lifecycleScope and is cancelled if the dialog is destroyed first.
                fragment.backgroundColor = picker.color
                dialog.lifecycleScope.launch {
                    dialog.ColorSwatchBitmapUpdater(picker, fragment)
                }
            }
            6 -> {
                val bitmap = param as Bitmap
                val fragment = owner as ProjectFragment
                val dialog = item as CropImageFragment
                val cover = fragment.binding.imgImage
                // A colour filter of 0 is fully transparent, so any earlier tint on the cover no
                // longer shows over the new bitmap.
                cover.setColorFilter(0)
                cover.setImageBitmap(bitmap)
                cover.scaleType = ImageView.ScaleType.CENTER_CROP
                cover.clipToOutline = true
                // The bitmap is saved through the shared view model before the crop dialog is
                // dismissed.
                fragment.sharedViewModel.saveBitmap(bitmap)
                dialog.dismiss()
            }
            else -> {
                val fragment = owner as ProjectFragment
                val binding = item as ProjectBinding
                val viewModel = fragment.projectViewModel
                // Empty or non-numeric text does nothing, before any coroutine starts.
                val index = binding.edtName.text.toString().toIntOrNull() ?: return
                // The index is applied on Dispatchers.Default inside the view model's scope, so it
                // is cancelled with the view model.
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    SetIndexCoroutine(viewModel, index, null).run()
                }
            }
        }
    }
}
