/*
 * Shows a thank-you dialog with a native ad and a single button that runs onDismissAction and then
 * closes. onCreateView checks five required children but keeps only the root, the button and the
 * ad view in ThanksBinding. initViews starts the ad and loadAds wires the button, and both need
 * binding to be set.
 */
package app.taltaza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.ui.BaseAdDialogFragment
import com.norribex.jaltanor.R
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import helpers.setOnClickAction
import screens.ThanksBinding
import androidx.viewbinding.ViewBindings

class ThanksDialogFragment : BaseAdDialogFragment() {
    /**
     * Holds only the root, btnNice and nativeView.
     */
    var binding: ThanksBinding? = null

    override fun initViews() {
        binding!!.apply {
            showNativeAd(nativeView as CustomNativeView)
        }
    }

    override fun loadAds() {
        (binding!!.btnNice as AppCompatTextView).setOnClickAction {
            // The caller's action runs before the dismiss.
            onDismissAction.invoke()
            dismissAllowingStateLoss()
        }
    }

    /**
     * Defaults to a no-op; the dismiss still happens without it.
     */
    var onDismissAction: () -> Unit = {}
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_thanks, container, false)
        // Required child views are looked up in turn; the id of the first missing one is reported
        var missingId = R.id.btnNice
        val btnNice = ViewBindings.findChildViewById<View>(view, R.id.btnNice) as AppCompatTextView?
        if (btnNice != null) {
            missingId = R.id.imgThumb
            // The image, tvContext and tvTitle are only checked for presence; none of them is
            // stored.
            if ((ViewBindings.findChildViewById<View>(view, R.id.imgThumb) as AppCompatImageView?) != null) {
                missingId = R.id.nativeView
                val nativeView = ViewBindings.findChildViewById<View>(view, R.id.nativeView) as CustomNativeView?
                if (nativeView != null) {
                    missingId = R.id.tvContext
                    if ((ViewBindings.findChildViewById<View>(view, R.id.tvContext) as AppCompatTextView?) != null) {
                        missingId = R.id.tvTitle
                        if ((ViewBindings.findChildViewById<View>(view, R.id.tvTitle) as AppCompatTextView?) != null) {
                            val root = view as ConstraintLayout
                            binding = ThanksBinding(root, btnNice, nativeView)
                            return root
                        }
                    }
                }
            }
        }
        // Reports the first required child that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing it means any later initViews or loadAds call throws at the !!.
        binding = null
    }

}
