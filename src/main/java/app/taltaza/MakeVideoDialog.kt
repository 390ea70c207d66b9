/*
 * Shows a non-cancelable bottom sheet that gathers a project name, a frame rate and an output
 * format, then hands them to the helper callback when Create is tapped. onCreateView binds the
 * layout's views by hand into a DialogBinding, and onViewCreated fills them from the fragment
 * arguments and wires the clicks that update the fps and format fields. A network-status collector
 * resumes or notifies the preview view, and onDestroyView tears that view down and releases the
 * banner. The isShowing flag is set in show and cleared in onDismiss, and it keeps a second show
 * call from adding the dialog twice.
 */
package app.taltaza

import com.google.android.material.bottomsheet.BottomSheetDialog
import ads2.AdController
import analytics.AnalyticsTracker
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import animation.HomeViewModel2
import banner.BannerAdView
import banner.BannerBinding
import com.norribex.jaltanor.R
import com.norribex.jaltanor.ui.custom.timepicker.NumberPicker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ext.ClickExt
import bindings.DialogBinding
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class MakeVideoDialog : DialogFragment() {

    private var binding: DialogBinding? = null
    /**
     * True from a successful show until onDismiss; show reads it to ignore repeated calls, and it
     * is public so callers can check it.
     */
    var isShowing = false
    private var projectName: String = ""
    private var fps: Int = 1
    private var frames: Int = 1
    private var format: String = "GIF"
    /**
     * Called by the Create button with the edited name, the fps and the format; when it is null
     * the button does nothing.
     */
    var helper: ((String, Int, String) -> Unit)? = null
    /**
     * Defaults to a no-op so it can be invoked without a null check.
     */
    var onDone: () -> Unit = {}

    private val viewModel by activityViewModels<HomeViewModel2>()
    private var previewView: BannerAdView? = null

    /**
     * The sheet is looked up inside the show listener because design_bottom_sheet exists only once
     * the dialog is shown. Expanding it with skipCollapsed set makes it open at full height, and
     * when dragged down it closes instead of stopping at the peek height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            setOnShowListener {
                val bottomSheet =
                    this@MakeVideoDialog.dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
                bottomSheet?.let {
                    BottomSheetBehavior.from(it).apply {
                        state = BottomSheetBehavior.STATE_EXPANDED
                        skipCollapsed = true
                    }
                }
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // super.show only commits a fragment transaction, so without this guard two quick calls
        // would add the dialog twice.
        if (isShowing) return
        super.show(manager, tag)
        isShowing = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Logs the event each time the fragment attaches, before any view exists.
        AnalyticsTracker.logEvent(context, "preview_make_movie_view", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_make_movie, container, false)
        // Binds each required child view; id holds the one that was not found
        var id = R.id.banner_container
        // The labeled run leaves the block at the first missing view and falls through to the
        // throw below; only when every lookup succeeds does return root leave the method.
        run missingId@{
            val bannerView = ViewBindings.findChildViewById<View>(view, R.id.banner_container) ?: return@missingId
            val banner = BannerBinding(bannerView as LinearLayoutCompat, 7)
            id = R.id.btnCreate
            val btnCreate = ViewBindings.findChildViewById<View>(view, R.id.btnCreate) as AppCompatButton? ?: return@missingId
            id = R.id.edtName
            val edtName = ViewBindings.findChildViewById<View>(view, R.id.edtName) as AppCompatEditText? ?: return@missingId
            id = R.id.fpsPicker
            val numberPicker = ViewBindings.findChildViewById<View>(view, R.id.fpsPicker) as NumberPicker? ?: return@missingId
            id = R.id.imgArrowFormat
            // Lookups whose result is discarded only check that the view is present in the layout.
            ViewBindings.findChildViewById<View>(view, R.id.imgArrowFormat) as AppCompatImageView? ?: return@missingId
            id = R.id.imgArrowFrames
            ViewBindings.findChildViewById<View>(view, R.id.imgArrowFrames) as AppCompatImageView? ?: return@missingId
            id = R.id.imgBack
            val imgBack = ViewBindings.findChildViewById<View>(view, R.id.imgBack) as AppCompatImageView? ?: return@missingId
            id = R.id.imgIcon
            val imgIcon = ViewBindings.findChildViewById<View>(view, R.id.imgIcon) as AppCompatImageView? ?: return@missingId
            id = R.id.imgSize
            ViewBindings.findChildViewById<View>(view, R.id.imgSize) as AppCompatImageView? ?: return@missingId
            id = R.id.layoutFormat
            val layoutFormat = ViewBindings.findChildViewById<View>(view, R.id.layoutFormat) as ConstraintLayout? ?: return@missingId
            id = R.id.layoutFrames
            val layoutFrames = ViewBindings.findChildViewById<View>(view, R.id.layoutFrames) as ConstraintLayout? ?: return@missingId
            id = R.id.layoutFrame
            ViewBindings.findChildViewById<View>(view, R.id.layoutFrame) as ConstraintLayout? ?: return@missingId
            id = R.id.layoutSize
            val layoutSize = ViewBindings.findChildViewById<View>(view, R.id.layoutSize) as ConstraintLayout? ?: return@missingId
            id = R.id.imgPreview
            val imgPreview = ViewBindings.findChildViewById<View>(view, R.id.imgPreview) as AppCompatImageView? ?: return@missingId
            id = R.id.tvFormatValue
            val tvFormat = ViewBindings.findChildViewById<View>(view, R.id.tvFormatValue) as AppCompatTextView? ?: return@missingId
            id = R.id.tvDescription
            ViewBindings.findChildViewById<View>(view, R.id.tvDescription) as AppCompatTextView? ?: return@missingId
            id = R.id.tvFormatTitle
            ViewBindings.findChildViewById<View>(view, R.id.tvFormatTitle) as AppCompatTextView? ?: return@missingId
            id = R.id.tvFrames
            val tvFrames = ViewBindings.findChildViewById<View>(view, R.id.tvFrames) as AppCompatTextView? ?: return@missingId
            id = R.id.tvFramesTitle
            ViewBindings.findChildViewById<View>(view, R.id.tvFramesTitle) as AppCompatTextView? ?: return@missingId
            id = R.id.tvFpsTitle
            ViewBindings.findChildViewById<View>(view, R.id.tvFpsTitle) as AppCompatTextView? ?: return@missingId
            id = R.id.tvGif
            val tvGif = ViewBindings.findChildViewById<View>(view, R.id.tvGif) as AppCompatTextView? ?: return@missingId
            id = R.id.tvMp4
            val tvMp4 = ViewBindings.findChildViewById<View>(view, R.id.tvMp4) as AppCompatTextView? ?: return@missingId
            id = R.id.tvPreview
            ViewBindings.findChildViewById<View>(view, R.id.tvPreview) as AppCompatTextView? ?: return@missingId
            id = R.id.tvSize
            val tvSize = ViewBindings.findChildViewById<View>(view, R.id.tvSize) as AppCompatTextView? ?: return@missingId
            id = R.id.tvSizeTitle
            ViewBindings.findChildViewById<View>(view, R.id.tvSizeTitle) as AppCompatTextView? ?: return@missingId
            id = R.id.tvTitle
            ViewBindings.findChildViewById<View>(view, R.id.tvTitle) as AppCompatTextView? ?: return@missingId
            // The layout root must be a LinearLayoutCompat, or this cast throws
            // ClassCastException.
            val root = view as LinearLayoutCompat
            binding = DialogBinding(
                root, banner, btnCreate, edtName, numberPicker, imgBack, imgIcon,
                layoutFormat, layoutFrames, layoutSize, imgPreview, tvFormat,
                tvFrames, tvGif, tvMp4, tvSize
            )
            return root
        }
        // Reached only after a missing view; getResourceName gives the id in package:type/entry
        // form for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the preview view from its parent before destroying it, so the parent no longer
        // holds the destroyed view.
        previewView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        previewView?.destroy()
        previewView = null
        // requireContext is still valid here because the fragment stays attached through
        // onDestroyView.
        AdController.getAdController(requireContext())
            .releaseBanner("MakeVideoDialog")
        // Cleared last so the steps above never meet a null binding; any later binding!! use would
        // throw.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cleared before the superclass handles dismissal so that show can be called again
        // afterward.
        isShowing = false
        super.onDismiss(dialog)
    }


    override fun onStart() {
        super.onStart()
        // Blocks back-press and outside-touch dismissal, so the dialog closes only through imgBack
        // or an explicit dismiss call.
        setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bundle.getInt yields 0 for a missing key when arguments exist, so the default 1 applies
        // only when arguments itself is null; for example, an absent PROJECT_FPS_DEFAULT gives fps
        // 0.
        projectName = arguments?.getString("PROJECT_NAME") ?: ""
        arguments?.getString("PROJECT_SIZE")
        fps = arguments?.getInt("PROJECT_FPS_DEFAULT") ?: 1
        format = arguments?.getString("PROJECT_FORMAT") ?: "GIF"
        frames = arguments?.getInt("PROJECT_FRAMES") ?: 1

        viewLifecycleOwner.lifecycleScope.launch {


        }
        lifecycleScope.launch {
            // collectLatest cancels the previous handler when a new status arrives. A connected
            // status resumes the preview and sets it up in the banner container, and a
            // disconnected status notifies it.
            viewModel.networkStatusFlow.collectLatest { isConnected ->
                if (isConnected) {
                    previewView?.resume()
                    try {
                        // Any failure while setting up the preview is caught here so the collector
                        // keeps running.
                        previewView?.setupAdView(viewModel, binding!!.banner.root)
                    } catch (e: Throwable) {
                    }
                } else {
                    previewView?.onNetworkDisconnected()
                }
            }
        }

        // onCreateView sets binding before it returns the view, so these !! calls cannot fail
        // while this method runs.
        binding!!.edtName.setText(projectName)
        binding!!.tvSize.visibility = View.GONE
        binding!!.layoutSize.visibility = View.GONE
        binding!!.tvFormat.text = format
        binding!!.tvFrames.text = frames.toString()
        // Restricts the picker to 1..25 before setting its value to fps.
        binding!!.numberPicker.apply {
            minValue = 1
            maxValue = 25
            value = fps
        }

        binding?.apply {
            // Back only dismisses; no values are passed to helper.
            ClickExt.setSafeOnClickListener(imgBack) {
                dismiss()
            }

            ClickExt.setSafeOnClickListener(layoutFormat) {
                // Toggles both format options together based on tvGif: if both are hidden they
                // become visible, and if visible they become hidden.
                val show = tvGif.visibility == View.GONE
                tvGif.visibility = if (show) View.VISIBLE else View.GONE
                tvMp4.visibility = if (show) View.VISIBLE else View.GONE
            }

            ClickExt.setSafeOnClickListener(tvGif) {
                // Choosing an option stores it, shows it in tvFormat and collapses the option
                // list; the MP4 handler below does the same for MP4.
                format = "GIF"
                tvFormat.text = "GIF"
                tvGif.visibility = View.GONE
                tvMp4.visibility = View.GONE
            }

            ClickExt.setSafeOnClickListener(tvMp4) {
                format = "MP4"
                tvFormat.text = "MP4"
                tvGif.visibility = View.GONE
                tvMp4.visibility = View.GONE
            }

            numberPicker.setOnValueChangedListener { _, _, newVal ->
                fps = newVal
                tvFrames.text = newVal.toString()
            }

            // Does not dismiss; the helper (the export) ends with the onDone handler.
            ClickExt.setSafeOnClickListener(btnCreate) {
                // Reads the name at tap time so edits made since onViewCreated are used.
                projectName = edtName.text.toString()
                helper?.invoke(projectName, fps, format)
            }
        }
    }
}
