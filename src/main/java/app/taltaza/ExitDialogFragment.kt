package app.taltaza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.ui.BaseAdDialogFragment
import bindings.DialogBinding
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import helpers.setOnClickAction
import androidx.viewbinding.ViewBindings

/**
 * binding exists only between onCreateView and onDestroyView; initViews, loadAds and onDestroyView
 * dereference it with !!, so they must run only while the view exists.
 */
class ExitDialogFragment : BaseAdDialogFragment() {
    var binding: DialogBinding? = null

    override fun getTheme() = 2132017489

    override fun initViews() {
        binding!!.apply {
            // A TYPE other than these two, or no arguments, keeps the image and texts from the
            // layout; the native ad is shown in every case.
            val isType = arguments?.getString("TYPE")
            when (isType) {
                "DIALOG_EXIT_DRAW" -> {
                    (image as AppCompatImageView).setImageResource(2131231152)
                    (message as AppCompatTextView).text = getString(2131951956)
                    (button as AppCompatButton).text = getString(2131951732)
                    (secondary as AppCompatButton).text = getString(2131951968)
                }

                "DIALOG_EXIT_APP" -> {
                    (image as AppCompatImageView).setImageResource(2131231092)
                    (message as AppCompatTextView).text = getString(2131951955)
                    (button as AppCompatButton).text = getString(2131951944)
                    (secondary as AppCompatButton).text = getString(2131951801)
                }
            }

            showNativeAd(content as CustomNativeView)
        }
    }

    override fun loadAds() {
        binding!!.apply {
            (button as AppCompatButton).setOnClickAction {
                // onCloseAction runs before dismissal; it defaults to a no-op, so without a
                // caller-set action this button only dismisses, like the secondary one.
                onCloseAction.invoke()
                // dismissAllowingStateLoss does not throw if the state has already been saved.
                dismissAllowingStateLoss()
            }
            (secondary as AppCompatButton).setOnClickAction {
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558474, container, false)
        // Required child views are looked up in turn; the id of the first missing one is reported
        var missingId = 2131362016
        val btnNo = ViewBindings.findChildViewById<View>(view, 2131362016) as AppCompatButton?
        if (btnNo != null) {
            missingId = 2131362017
            val btnOk = ViewBindings.findChildViewById<View>(view, 2131362017) as AppCompatButton?
            if (btnOk != null) {
                missingId = 2131362235
                val imgStay = ViewBindings.findChildViewById<View>(view, 2131362235) as AppCompatImageView?
                if (imgStay != null) {
                    missingId = 2131362532
                    val nativeView = ViewBindings.findChildViewById<View>(view, 2131362532) as CustomNativeView?
                    if (nativeView != null) {
                        missingId = 2131362799
                        val tvContext = ViewBindings.findChildViewById<View>(view, 2131362799) as AppCompatTextView?
                        if (tvContext != null) {
                            // The layout root must be a ConstraintLayout, or this cast throws.
                            val root = view as ConstraintLayout
                            binding = DialogBinding(root, btnNo, btnOk, imgStay, nativeView, tvContext, 2)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    var onCloseAction: () -> Unit = {}

    override fun onDestroyView() {
        // The native ad view is released while binding is still set; clearing binding first would
        // make the !! throw.
        super.onDestroyView()
        (binding!!.content as CustomNativeView).release()
        binding = null
    }
}
