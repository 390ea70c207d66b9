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
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import helpers.setOnClickAction
import app.binding.ActionDialogBinding

/**
 * Texts and visibility depend on the TYPE argument: SAVE, DELETE_MOVIE or DELETE_FRAME. Any other
 * TYPE keeps the layout as inflated.
 */
class SaveOrDeleteDialogFragment : BaseAdDialogFragment() {
    var binding: ActionDialogBinding? = null
    /**
     * Called only from btnOk and only with true; closing the dialog any other way never calls it.
     */
    var onResultListener: ((Any?) -> Unit)? = null
    var isShowAgain = true


    override fun initViews() {
        binding!!.apply {
            // The ad is shown before the TYPE switch, so it appears for every TYPE.
            showNativeAd(nativeView as CustomNativeView)
            when (arguments?.getString("TYPE")) {
                "SAVE" -> {
                    val title = getString(2131952007)
                    (tvTitle as AppCompatTextView).text = title
                    (imgAction as AppCompatImageView).setImageResource(2131231119)
                    val sub = getString(2131952008)
                    (tvContext as AppCompatTextView).text = sub
                    val btnTxt = getString(2131951774)
                    (btnOk as AppCompatTextView).text = btnTxt
                }

                "DELETE_MOVIE", "DELETE_FRAME" -> {
                    (tvTitle as AppCompatTextView).isVisible = false
                    (imgAction as AppCompatImageView).setImageResource(2131231089)
                    (tvContext as AppCompatTextView).text = getString(2131951771)
                    (btnOk as AppCompatTextView).text = getString(2131951770)
                    // TYPE is read again to tell the two delete cases apart.
                    when (arguments?.getString("TYPE")) {
                        "DELETE_MOVIE" -> {
                            (layoutShow as ConstraintLayout).isVisible = false
                        }

                        "DELETE_FRAME" -> {
                            // getBoolean returns false for a missing key, so a DELETE_FRAME
                            // without IS_SHOW_AGAIN hides layoutShow.
                            if (arguments?.getBoolean("IS_SHOW_AGAIN") == true) {
                                (layoutShow as ConstraintLayout).isVisible = true
                            } else if (arguments?.getBoolean("IS_SHOW_AGAIN") == false) {
                                (layoutShow as ConstraintLayout).isVisible = false
                            }
                        }
                    }

                    // dr may be null; then the action-text styling is skipped but btnOk is still
                    // tinted below.
                    val dr =
                        ContextCompat.getDrawable(
                            (nativeView as CustomNativeView).context,
                            2131230958
                        )
                    dr?.apply {
                        // BlendModeColorFilter exists from API 29 (Q); older versions use the
                        // PorterDuff overload with the same SRC_ATOP mode and color.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            colorFilter = BlendModeColorFilter(
                                ContextCompat.getColor(
                                    requireContext(),
                                    2131099989
                                ), BlendMode.SRC_ATOP
                            )
                        } else {
                            setColorFilter(
                                ContextCompat.getColor(
                                    requireContext(),
                                    2131099989
                                ), PorterDuff.Mode.SRC_ATOP
                            )
                        }
                        val color = ContextCompat.getColor(
                            (nativeView as CustomNativeView).context,
                            2131099716
                        )
                        (nativeView as CustomNativeView).callToActionView?.apply {
                            // If actionText is null, neither the tinted background nor the text
                            // color is applied.
                            background = dr
                            setTextColor(color)
                        }
                    }
                    // btnOk must have a background drawable; bgB is used without a null check.
                    val bgB = (btnOk as AppCompatTextView).background
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        bgB.colorFilter = BlendModeColorFilter(
                            ContextCompat.getColor(
                                (btnOk as AppCompatTextView).context,
                                2131099989
                            ), BlendMode.SRC_ATOP
                        )
                    } else {
                        bgB.setColorFilter(
                            ContextCompat.getColor(
                                (btnOk as AppCompatTextView).context,
                                2131099989
                            ), PorterDuff.Mode.SRC_ATOP
                        )
                    }

                }
            }
        }
    }

    /**
     * Uses binding?. so this is a no-op without a view, unlike initViews.
     */
    override fun loadAds() {
        binding?.apply {
            (btnOk as AppCompatTextView).setOnClickAction {
                onResultListener?.invoke(true)
                dismissAllowingStateLoss()

            }
            (layoutShow as ConstraintLayout).setOnClickAction {
                (imgShow as AppCompatImageView).isSelected = !(imgShow as AppCompatImageView).isSelected
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558475, container, false)
        // Required child views are looked up in turn; the id of the first missing one is reported
        var missingId = 2131362017
        val btnOk = ViewBindings.findChildViewById<View>(view, 2131362017) as AppCompatTextView?
        if (btnOk != null) {
            missingId = 2131362204
            val imgShow = ViewBindings.findChildViewById<View>(view, 2131362204) as AppCompatImageView?
            if (imgShow != null) {
                missingId = 2131362235
                val imgAction = ViewBindings.findChildViewById<View>(view, 2131362235) as AppCompatImageView?
                if (imgAction != null) {
                    missingId = 2131362269
                    val layoutShow = ViewBindings.findChildViewById<View>(view, 2131362269) as ConstraintLayout?
                    if (layoutShow != null) {
                        missingId = 2131362532
                        val nativeView = ViewBindings.findChildViewById<View>(view, 2131362532) as CustomNativeView?
                        if (nativeView != null) {
                            missingId = 2131362799
                            val tvContext = ViewBindings.findChildViewById<View>(view, 2131362799) as AppCompatTextView?
                            if (tvContext != null) {
                                missingId = 2131362802
                                // This text view must exist for the layout to be accepted but is
                                // not kept in the binding.
                                if ((ViewBindings.findChildViewById<View>(view, 2131362802) as AppCompatTextView?) != null) {
                                    missingId = 2131362829
                                    val tvTitle = ViewBindings.findChildViewById<View>(view, 2131362829) as AppCompatTextView?
                                    if (tvTitle != null) {
                                        // The layout root must be a ConstraintLayout, or this cast
                                        // throws.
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
        // isShowing lives in the companion, so it is shared by all instances and is reset when any
        // of their views is destroyed.
        isShowing = false
        binding = null
    }

    companion object {
        var isShowing = false
    }
}
