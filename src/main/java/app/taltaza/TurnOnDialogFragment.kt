/*
 * Shows a dialog fragment with a no-internet layout whose required child views are checked by
 * hand, then wires its turn-on button. onCreateView stores the binding, onDestroyView clears it,
 * and loadNativeAd acts only while a binding exists. The companion flag is shared by every
 * instance, and this class only ever resets it. initViews starts work on the main thread in the
 * fragment's lifecycle scope.
 */
package app.taltaza

import com.norribex.jaltanor.R
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.ads.ui.BaseAdDialogFragment
import bindings.TurnOnBinding
import helpers.AdHelper
import kotlinx.coroutines.launch
import listeners.ClickListener
import results.ResultCallback
import androidx.viewbinding.ViewBindings

class TurnOnDialogFragment : BaseAdDialogFragment() {
    companion object {
        /**
         * Shared across all instances; this class only sets it to false, in onDestroyView.
         */
        var active = false
    }

    /**
     * Non-null only between a successful onCreateView and onDestroyView.
     */
    var binding: TurnOnBinding? = null
    /**
     * Registered when the object is built, because launchers must be registered before the
     * fragment reaches CREATED.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(7))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isShowing = true
        dialog?.setCancelable(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_no_internet, container, false)
        // Each required child is looked up in turn; the first missing one is reported.
        var missingId = R.id.btnTurnOn
        // A view with this id but of another class throws ClassCastException, not the missing-view
        // error.
        val button = ViewBindings.findChildViewById<View>(view, R.id.btnTurnOn) as AppCompatButton?
        if (button != null) {
            missingId = R.id.imgThumb
            if (ViewBindings.findChildViewById<View>(view, R.id.imgThumb) as AppCompatImageView? != null) {
                missingId = R.id.tvContext
                if (ViewBindings.findChildViewById<View>(view, R.id.tvContext) as AppCompatTextView? != null) {
                    missingId = R.id.tvTitle
                    if (ViewBindings.findChildViewById<View>(view, R.id.tvTitle) as AppCompatTextView? != null) {
                        // The root must be a ConstraintLayout, or this cast throws.
                        val layout = view as ConstraintLayout
                        binding = TurnOnBinding(layout, button, 8)
                        return layout
                    }
                }
            }
        }
        // For example, if btnTurnOn and imgThumb are found but tvContext is not, missingId is
        // tvContext and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        active = false
        // Releases the binding so the destroyed view hierarchy is not kept alive.
        binding = null
    }

    override fun loadNativeAd() {
        // The local copy lets the null check smart-cast the mutable property.
        val binding = binding
        if (binding != null) {
            AdHelper.setClickAction(binding.button, ClickListener(this, 2))
        }
    }

    override fun initViews() {
        lifecycleScope.launch(Dispatchers.Main) {
            // lifecycleScope follows the fragment, not its view, so this runs until the fragment
            // is destroyed.
            ViewLifecycleCollector()
        }
    }

}
