/*
 * Shows a text page whose title is the topic from the navigation arguments. onCreateView binds the
 * back button, body and title by hand and fails fast, naming the first missing view. The back
 * button pops the back stack. On each resume the body shows the HTML-parsed policy string when the
 * topic equals the setting1 or setting3 label, and is empty otherwise.
 */
package com.norribex.jaltanor.ui.fragment

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.ads.ui.HiltAdFragment
import app.ads.ui.NavigationViewModel
import com.norribex.jaltanor.R
import helpers.setOnClickAction
import bindings.PolicyBinding
import androidx.viewbinding.ViewBindings
import app.elsato.PolicyFragmentArgs
import animation.ViewModelStub

class PolicyFragment : HiltAdFragment() {

    private val policyViewModel by viewModels<ViewModelStub>()
    override val viewModel: NavigationViewModel get() = policyViewModel
    /**
     * Holds the navigation arguments; topic is the only field read.
     */
    private val sharedViewModel by navArgs<PolicyFragmentArgs>()

    var binding: PolicyBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_policyandterms, container, false)
        // missingId follows each lookup, so the exception reports the first absent view.
        var missingId = R.id.imgBack
        val imgBack = ViewBindings.findChildViewById<View>(view, R.id.imgBack) as AppCompatImageView?
        if (imgBack != null) {
            missingId = R.id.tfKullanimkosulveleharetikrehber
            val policyText = ViewBindings.findChildViewById<View>(view, R.id.tfKullanimkosulveleharetikrehber) as AppCompatTextView?
            if (policyText != null) {
                missingId = R.id.tvTitle
                val titleText = ViewBindings.findChildViewById<View>(view, R.id.tvTitle) as AppCompatTextView?
                if (titleText != null) {
                    val root = view as ConstraintLayout
                    binding = PolicyBinding(root, imgBack, policyText, titleText, 7)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreatedExtra() {
        // navController is nullable, so the tap does nothing when it is unavailable.
        binding!!.imgBack.setOnClickAction { navController?.popBackStack() }
    }

    override fun onResumeExtra() {
        binding!!.run {
            // The title shows the raw topic text, whatever it is.
            toolBarTitle.text = sharedViewModel.topic
            tfKullanimkosulveleharetikrehber.text =
                sharedViewModel.topic.takeIf { it == getString(R.string.setting1) }?.let {
                    val policy = getString(R.string.policy)
                    // Newer API levels use the flags overload; flag 0 gives legacy HTML parsing.
                    if (Build.VERSION.SDK_INT > 24) Html.fromHtml(policy, 0) else Html.fromHtml(policy)
                } ?: sharedViewModel.topic.takeIf { it == getString(R.string.setting3) }?.let {
                    val policy = getString(R.string.policy)
                    if (Build.VERSION.SDK_INT > 24) Html.fromHtml(policy, 0) else Html.fromHtml(policy)
                } ?: ""
            // Makes the text view scroll its own content when the body is longer than the view.
            tfKullanimkosulveleharetikrehber.movementMethod = ScrollingMovementMethod()
        }
    }
}
