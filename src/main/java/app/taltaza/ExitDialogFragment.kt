/*
 * Shows an exit confirmation dialog with a native ad, worded for one of two exit cases taken from
 * the TYPE argument. onCreateView inflates the layout, checks that each required child exists and
 * stores them in binding. initViews fills text and image and starts the ad, while loadAds wires
 * the two buttons. initViews, loadAds and onDestroyView all dereference binding with !!, so they
 * must run only between onCreateView and onDestroyView.
 */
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
import com.norribex.jaltanor.R
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import helpers.setOnClickAction
import androidx.viewbinding.ViewBindings

class ExitDialogFragment : BaseAdDialogFragment() {
    /**
     * Set only when onCreateView finds every required child, and cleared in onDestroyView.
     */
    var binding: DialogBinding? = null

    override fun getTheme() = R.style.BaseDialogTheme

    override fun initViews() {
        binding!!.apply {
            // A missing or unknown TYPE matches no branch, so the layout's own text and image
            // stay; the ad is still shown below.
            val isType = arguments?.getString("TYPE")
            when (isType) {
                "DIALOG_EXIT_DRAW" -> {
                    (image as AppCompatImageView).setImageResource(R.drawable.ic_dialog_exit_draw)
                    (message as AppCompatTextView).text = getString(R.string.msg_exit_draw)
                    (button as AppCompatButton).text = getString(R.string.btn_exit_draw)
                    (secondary as AppCompatButton).text = getString(R.string.btn_keep_drawing)
                }

                "DIALOG_EXIT_APP" -> {
                    (image as AppCompatImageView).setImageResource(R.drawable.ic_dialog_exit_app)
                    (message as AppCompatTextView).text = getString(R.string.msg_exit_app)
                    (button as AppCompatButton).text = getString(R.string.btn_exit_app)
                    (secondary as AppCompatButton).text = getString(R.string.btn_stay)
                }
            }

            // Runs for every TYPE value, including none.
            showNativeAd(content as CustomNativeView)
        }
    }

    /**
     * Only attaches click handlers. The primary button runs onCloseAction and then dismisses; the
     * secondary button only dismisses.
     */
    override fun loadAds() {
        binding!!.apply {
            (button as AppCompatButton).setOnClickAction {
                // The callback runs before the dismiss, while the fragment is still attached.
                onCloseAction.invoke()
                // The state-loss variant lets the dismiss go through even after the host has saved
                // its state.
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
        // Inflated without attaching, as a dialog fragment view must be, so the fragment adds it
        // itself.
        val view = inflater.inflate(R.layout.dialog_exit, container, false)
        // Required child views are looked up in turn; the id of the first missing one is reported
        var missingId = R.id.btnNo
        val btnNo = ViewBindings.findChildViewById<View>(view, R.id.btnNo) as AppCompatButton?
        if (btnNo != null) {
            missingId = R.id.btnOk
            val btnOk = ViewBindings.findChildViewById<View>(view, R.id.btnOk) as AppCompatButton?
            if (btnOk != null) {
                missingId = R.id.imgThumb
                val imgStay = ViewBindings.findChildViewById<View>(view, R.id.imgThumb) as AppCompatImageView?
                if (imgStay != null) {
                    missingId = R.id.nativeView
                    val nativeView = ViewBindings.findChildViewById<View>(view, R.id.nativeView) as CustomNativeView?
                    if (nativeView != null) {
                        missingId = R.id.tvContext
                        val tvContext = ViewBindings.findChildViewById<View>(view, R.id.tvContext) as AppCompatTextView?
                        if (tvContext != null) {
                            val root = view as ConstraintLayout
                            binding = DialogBinding(root, btnNo, btnOk, imgStay, nativeView, tvContext, 2)
                            return root
                        }
                    }
                }
            }
        }
        // Reports the first child id that could not be found, since missingId is advanced just
        // before each lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Defaults to a no-op, so the close button still dismisses when no caller sets it.
     */
    var onCloseAction: () -> Unit = {}

    override fun onDestroyView() {
        super.onDestroyView()
        (binding!!.content as CustomNativeView).release()
        binding = null
    }
}
