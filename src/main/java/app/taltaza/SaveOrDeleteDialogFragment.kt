/*
 * Shows a confirmation dialog with a native ad, set up as a save prompt or a delete prompt by the
 * TYPE argument. onCreateView checks each required child and builds an ActionDialogBinding.
 * initViews fills text and images and, for delete, tints the confirm button and the ad's
 * call-to-action red. loadAds wires the confirm button and the "don't show" row. The companion
 * flag isShowing is shared by all instances and is reset when any view is destroyed.
 */
package app.taltaza

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ads.ui.BaseAdDialogFragment
import com.norribex.jaltanor.R
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import helpers.setOnClickAction
import app.binding.ActionDialogBinding

class SaveOrDeleteDialogFragment : BaseAdDialogFragment() {
    var binding: ActionDialogBinding? = null
    /**
     * The confirm button calls this with true; other ways of closing the dialog never call it.
     */
    var onResultListener: ((Any?) -> Unit)? = null
    var isShowAgain = true


    override fun initViews() {
        binding!!.apply {
            // The ad is requested before the TYPE switch, so it shows for every type, including an
            // unknown one.
            showNativeAd(nativeView as CustomNativeView)
            when (arguments?.getString("TYPE")) {
                "SAVE" -> {
                    // SAVE keeps the layout's own show-again row visibility and button colors;
                    // only delete types change them.
                    val title = getString(R.string.save_title)
                    (tvTitle as AppCompatTextView).text = title
                    (imgAction as AppCompatImageView).setImageResource(R.drawable.ic_dialog_save)
                    val sub = getString(R.string.save_message)
                    (tvContext as AppCompatTextView).text = sub
                    val btnTxt = getString(R.string.dialog_save_ok)
                    (btnOk as AppCompatTextView).text = btnTxt
                }

                "DELETE_MOVIE", "DELETE_FRAME" -> {
                    (tvTitle as AppCompatTextView).isVisible = false
                    (imgAction as AppCompatImageView).setImageResource(R.drawable.ic_dialog_delete)
                    (tvContext as AppCompatTextView).text = getString(R.string.delete_confirm)
                    (btnOk as AppCompatTextView).text = getString(R.string.delete)
                    when (arguments?.getString("TYPE")) {
                        "DELETE_MOVIE" -> {
                            (layoutShow as ConstraintLayout).isVisible = false
                        }

                        "DELETE_FRAME" -> {
                            // A missing key reads as false and hides the row. Only when arguments
                            // itself is null do both checks fail, leaving the layout's default
                            // visibility.
                            if (arguments?.getBoolean("IS_SHOW_AGAIN") == true) {
                                (layoutShow as ConstraintLayout).isVisible = true
                            } else if (arguments?.getBoolean("IS_SHOW_AGAIN") == false) {
                                (layoutShow as ConstraintLayout).isVisible = false
                            }
                        }
                    }

                    // A fresh background is loaded for the ad's call-to-action. getDrawable can
                    // return null, and then the ad's button keeps its own style.
                    val dr =
                        ContextCompat.getDrawable(
                            nativeView.context,
                            R.drawable.bg_native_action
                        )
                    dr?.apply {
                        // BlendModeColorFilter exists only from API 29; older devices get the
                        // PorterDuff filter. Both use SRC_ATOP, so red covers only the drawable's
                        // opaque pixels.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            colorFilter = BlendModeColorFilter(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.delete_red
                                ), BlendMode.SRC_ATOP
                            )
                        } else {
                            setColorFilter(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.delete_red
                                ), PorterDuff.Mode.SRC_ATOP
                            )
                        }
                        val color = ContextCompat.getColor(
                            nativeView.context,
                            R.color.black
                        )
                        // Skipped when the native view exposes no call-to-action view.
                        nativeView.callToActionView?.apply {
                            background = dr
                            setTextColor(color)
                        }
                    }
                    // Tints the confirm button's existing background in place instead of replacing
                    // it.
                    val bgB = btnOk.background
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        bgB.colorFilter = BlendModeColorFilter(
                            ContextCompat.getColor(
                                btnOk.context,
                                R.color.delete_red
                            ), BlendMode.SRC_ATOP
                        )
                    } else {
                        bgB.setColorFilter(
                            ContextCompat.getColor(
                                btnOk.context,
                                R.color.delete_red
                            ), PorterDuff.Mode.SRC_ATOP
                        )
                    }

                }
            }
        }
    }

    override fun loadAds() {
        // Unlike the sibling dialogs, a null binding just leaves the views without handlers
        // instead of throwing.
        binding?.apply {
            (btnOk as AppCompatTextView).setOnClickAction {
                onResultListener?.invoke(true)
                dismissAllowingStateLoss()

            }
            (layoutShow as ConstraintLayout).setOnClickAction {
                (imgShow as AppCompatImageView).isSelected = !imgShow.isSelected
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every required child is checked before any binding is built.
        val view = inflater.inflate(R.layout.dialog_save_delete, container, false)
        // Required child views are looked up in turn; the id of the first missing one is reported
        var missingId = R.id.btnOk
        val btnOk = ViewBindings.findChildViewById<View>(view, R.id.btnOk) as AppCompatTextView?
        if (btnOk != null) {
            missingId = R.id.imgCheck
            val imgShow = ViewBindings.findChildViewById<View>(view, R.id.imgCheck) as AppCompatImageView?
            if (imgShow != null) {
                missingId = R.id.imgThumb
                val imgAction = ViewBindings.findChildViewById<View>(view, R.id.imgThumb) as AppCompatImageView?
                if (imgAction != null) {
                    missingId = R.id.layoutShow
                    val layoutShow = ViewBindings.findChildViewById<View>(view, R.id.layoutShow) as ConstraintLayout?
                    if (layoutShow != null) {
                        missingId = R.id.nativeView
                        val nativeView = ViewBindings.findChildViewById<View>(view, R.id.nativeView) as CustomNativeView?
                        if (nativeView != null) {
                            missingId = R.id.tvContext
                            val tvContext = ViewBindings.findChildViewById<View>(view, R.id.tvContext) as AppCompatTextView?
                            if (tvContext != null) {
                                missingId = R.id.tvDontShow
                                // tvDontShow is only checked for presence and is not kept in the
                                // binding.
                                if ((ViewBindings.findChildViewById<View>(view, R.id.tvDontShow) as AppCompatTextView?) != null) {
                                    missingId = R.id.tvTitle
                                    val tvTitle = ViewBindings.findChildViewById<View>(view, R.id.tvTitle) as AppCompatTextView?
                                    if (tvTitle != null) {
                                        val root = view as ConstraintLayout
                                        binding = ActionDialogBinding(
                                            root, btnOk, imgShow, imgAction, layoutShow,
                                            nativeView, tvContext, tvTitle
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the shared flag on every view teardown; nothing in this class sets it to true.
        isShowing = false
        binding = null
    }

    companion object {
        var isShowing = false
    }
}
