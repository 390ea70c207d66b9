/*
 * Shows one of two HTML legal texts under a title, both chosen from the term navigation argument,
 * with a back button that navigates up. The binding is built by hand from three required views,
 * and setupObservers fills the title and body from the argument.
 */
package com.norribex.draw.animation.ui.fragment

import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import base.BaseViewModel
import com.norribex.draw.animation.R
import databinding.FragmentPolicyBinding
import extensions.onClickWithThrottle
import fragments.BaseFragment
import fragments.PolicyFragmentArgs
import viewmodels.PolicyViewModel

class PolicyFragment : BaseFragment<FragmentPolicyBinding>() {

    /**
     * Delivered by the navigation component; MainFragment passes the localized privacy policy or
     * terms of use title here.
     */
    private val args: PolicyFragmentArgs by navArgs()
    private val policyViewModel: PolicyViewModel by viewModels()


    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentPolicyBinding {

        val view = layoutInflater.inflate(R.layout.fragment_policy, viewGroup, false)
        // Required views are looked up in turn; the id of the first missing one is reported
        var missingId = R.id.imgBack
        // The return inside this block leaves inflateBinding directly, so the throw after it is
        // reached only when a view is missing.
        run {
            val back = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.tvDescription
            val des = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvTitle
            val title = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run

            return FragmentPolicyBinding(view as ConstraintLayout, back, des, title)
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getViewModel(): BaseViewModel {
        return policyViewModel

    }

    override fun setupListeners() {
        binding.imgBack.onClickWithThrottle {

            navigateUp()
        }

    }

    override fun setupObservers() {

        // The argument string is shown unchanged as the page title.
        binding.tvTitle.text = args.term

        binding.tvDescription.apply {
            // Matching is by string equality against the current locale's titles, so a term equal
            // to the privacy policy title shows the policy HTML and any value matching neither
            // title leaves the body empty.
            text = when (args.term) {
                getString(R.string.privacy_policy) -> {
                    Html.fromHtml(getString(R.string.policy), Html.FROM_HTML_MODE_LEGACY)
                }

                getString(R.string.terms_of_use) -> {
                    Html.fromHtml(getString(R.string.txt_terms), Html.FROM_HTML_MODE_LEGACY)
                }

                else -> {
                    ""
                }
            }
            // Lets the TextView scroll its own content when the text is taller than the view.
            movementMethod = ScrollingMovementMethod()
        }


    }

}
