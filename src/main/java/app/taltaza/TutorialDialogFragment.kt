/*
 * Shows a tutorial dialog that cannot be cancelled, with an HTML body and Ready and Skip texts.
 * onCreateView checks the layout and fills binding, initViews renders the body, and loadNativeAd
 * attaches the click handlers to Ready and Skip. By default onReady navigates along the
 * tutorial-to-main action; the opener may replace it or set it to null. Each attach logs a
 * tutorial_view analytics event.
 */
package app.taltaza

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import com.norribex.jaltanor.R

import bindings.TutorialBinding
import app.ads.ui.BaseAdDialogFragment
import app.ui2.ItemClickHandler
import listeners.ClickListener
import helpers.setOnClickAction
import analytics.AnalyticsTracker

class TutorialDialogFragment : BaseAdDialogFragment() {
    /** Ready and Skip go home; the paywall the tutorial was opened from leaves the back stack. */
    var onReady: ((Any?) -> Unit)? = { findNavController().navigate(R.id.action_tutorial_to_main) }
    var binding: TutorialBinding? = null

   override fun loadNativeAd() {
       binding!!.apply {
           (tvReady as AppCompatTextView).setOnClickListener(ClickListener(this@TutorialDialogFragment, 1))
           // Skip gets its handler only if the fragment has a context at this point; without one
           // it stays unwired.
           context?.let { context ->
               (tvSkip as AppCompatTextView).setOnClickAction(ItemClickHandler(this@TutorialDialogFragment, 2, context))
           }
       }
   }

    override fun initViews() {
        // FROM_HTML_MODE_COMPACT separates block elements with single line breaks, and this
        // two-argument fromHtml needs API level 24 or higher.
        binding!!.apply {
            @Suppress("DEPRECATION")
            (tvBody as AppCompatTextView).text = Html.fromHtml(getString(R.string.message), Html.FROM_HTML_MODE_COMPACT)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs again whenever the fragment is reattached, so one instance can log the
        // event more than once.
        AnalyticsTracker.logEvent(context, "tutorial_view", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.tutorial_layout, container, false)
        // Each else branch keeps the first missing ID for the exception; closeBtn and txtTitle
        // must exist but are not stored in the binding.
        var missingId: Int

        val closeBtn = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.closeBtn)
        if (closeBtn != null) {
            val tvBody = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvBody)
            if (tvBody != null) {
                val tvReady = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvReady)
                if (tvReady != null) {
                    val tvSkip = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.tvSkip)
                    if (tvSkip != null) {
                        val txtTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtTitle)
                        if (txtTitle != null) {
                            binding = TutorialBinding(view as ConstraintLayout,tvBody,tvReady,tvSkip,5)
                            return view
                        }
                        missingId = R.id.txtTitle
                    } else missingId = R.id.tvSkip
                } else missingId = R.id.tvReady
            } else missingId = R.id.tvBody
        } else missingId = R.id.closeBtn

        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Both the fragment flag and the dialog flag are set, so neither the back key nor a touch
        // outside closes the dialog. By onStart the dialog already exists, so the second call
        // takes effect.
        isCancelable = false
        dialog?.setCancelable(false)
    }
}
