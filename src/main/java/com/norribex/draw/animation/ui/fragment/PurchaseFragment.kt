/*
 * Shows a subscription paywall and starts a purchase for whichever product the user last picked.
 * onViewCreated reads the stored screen_iap value to choose between a trial switch layout and a
 * two-box plan layout. It fills in prices with fallbacks and wires both layouts to write
 * selectedProductId, which the continue button hands to the billing view model. The fragment
 * registers itself as the billing PurchaseCallback for the life of its view, and purchase results
 * leave the screen through navigateAfterPurchase.
 */
package com.norribex.draw.animation.ui.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs

import com.norribex.admodule.inter.PurchaseCallback
import com.norribex.admodule.nextgen.Monet

import dagger.hilt.android.AndroidEntryPoint

import databinding.FragmentPurchaseBinding
import databinding.WeeklyPlanBinding
import databinding.YearlyPlanBinding

import event.RefreshEvent

import extension.setOnClickAction

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import navigation.PurchaseFragmentArgs

import p0.u

import purchase.PurchaseViewModel

import setting.AppSetting

import u1.a_2

import viewmodel.SubscriptionViewModel

@AndroidEntryPoint
class PurchaseFragment : Fragment(), PurchaseCallback {
    @Inject
    lateinit var appSetting: AppSetting

    private val subscriptionViewModel: SubscriptionViewModel by activityViewModels()

    private val purchaseViewModel: PurchaseViewModel by activityViewModels()

    private var _binding: FragmentPurchaseBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView clears _binding, so use it only
     * while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Set in onViewCreated and cleared in onDestroyView, so every later call goes through ?. and
     * does nothing once the view is gone.
     */
    private var navController: u? = null

    private val navArgs: PurchaseFragmentArgs by navArgs()

    /**
     * Filled from navArgs.isSplash, not from fromScreen, and it is the only value
     * navigateAfterPurchase switches on.
     */
    private var sourceScreen: String? = null

    /**
     * Both layouts overwrite this in onViewCreated, so the starting value never reaches a
     * purchase; screen_iap 2, for example, ends with the yearly product selected.
     */
    private var selectedProductId: String = "com.norribex.draw.animation.weekly.trial"

    /**
     * These are defaults, replaced in onViewCreated by the pair that matches navArgs.fromScreen
     * before buyViewEvent is logged.
     */
    private var buyViewEvent: String = "onboarding_iap_buy_view"
    private var buySuccessEvent: String = "onboarding_iap_buy_success"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPurchaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = a_2.G(this)
        // Default open ads stay blocked until onDestroyView unblocks them.
        Monet.blockDefaultOpenAds()
        // Registers for purchase results; onDestroyView unregisters, so the callbacks stop when
        // the view goes away.
        purchaseViewModel.billingViewModel?.setCallback(this)
        // Despite its name, this holds the stored screen_iap layout choice, or 0 when it is unset;
        // it picks the layout and the switch's starting state.
        val packageName = appSetting.preferences.getInt("screen_iap", 0)

        // Falls back to fixed price text when billingViewModel is null or returns no price.
        val formattedYearlyPrice =
            purchaseViewModel.billingViewModel?.getPrice("com.norribex.draw.animation.yearly")
                ?: "$29.99"
        val formattedWeeklyPrice =
            purchaseViewModel.billingViewModel?.getPrice("com.norribex.draw.animation.weekly")
                ?: "$2.99"

        // Screens 0 and 1 show the trial switch, any other one the two plan boxes
        binding.constraintLayout21.root.visibility =
            if (packageName == 0 || packageName == 1) View.VISIBLE else View.GONE
        // tvContent and constraintLayout20 follow constraintLayout21: screen_iap 0 or 1 shows
        // constraintLayout21 and tvContent and hides constraintLayout20, while any other value,
        // say 2, does the reverse.
        binding.tvContent.visibility =
            if (binding.constraintLayout21.root.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.constraintLayout20.root.visibility =
            if (binding.constraintLayout21.root.visibility != View.VISIBLE) View.VISIBLE else View.GONE

        if (binding.constraintLayout21.root.visibility == View.VISIBLE) {
            val yearlyBinding = binding.constraintLayout21
            val switchCompat = yearlyBinding.switchCompat
            // The switch starts on only for screen_iap 0, which selects the trial product; value 1
            // starts it off and selects yearly.
            switchCompat.isChecked = packageName == 0

            // Formatted string resources that take the price as their argument.
            yearlyBinding.tvTrialYearPrice.text = getString(2132017582, formattedYearlyPrice)
            yearlyBinding.tvTrialWeekPrice.text = getString(2132017616, formattedWeeklyPrice)

            // Applies the starting state once by hand, because the listener fires only on later
            // changes.
            updateYearlyTrialOptions(yearlyBinding, this, switchCompat.isChecked)
            switchCompat.setOnCheckedChangeListener { _, isChecked ->
                updateYearlyTrialOptions(yearlyBinding, this, isChecked)
            }
        } else {
            val weeklyPlan = binding.constraintLayout20
            weeklyPlan.textView22.text = getString(2132017618, formattedYearlyPrice)
            weeklyPlan.textView21.text = getString(2132017617, formattedWeeklyPrice)
            weeklyPlan.tvTrialWeekPrice.text = getString(2132017155, formattedWeeklyPrice)

            // Starts with the yearly product selected. Tapping constraintLayout23 selects the
            // weekly trial, and tapping constraintLayout22 switches back.
            updateWeeklyPlanSelection(weeklyPlan, this, false)

            weeklyPlan.constraintLayout23.setOnClickListener {
                updateWeeklyPlanSelection(weeklyPlan, this, true)
            }

            weeklyPlan.constraintLayout22.setOnClickListener {
                updateWeeklyPlanSelection(weeklyPlan, this, false)
            }
        }

        // Reads selectedProductId when tapped, so it buys whatever was selected last; "subs" is
        // passed as the product type, and nothing happens when billingViewModel is null.
        binding.btnContinue.setOnClickAction {
            purchaseViewModel.billingViewModel?.launchPurchaseFlow(
                requireActivity(),
                selectedProductId,
                "subs"
            )
        }

        sourceScreen = navArgs.isSplash
        // Only the event names depend on fromScreen; an unknown or null value takes the finish
        // pair.
        when (navArgs.fromScreen) {
            "MainFragment" -> {
                buyViewEvent = "setting_iap_buy_view"
                buySuccessEvent = "setting_iap_buy_success"
            }

            "PreviewFragment" -> {
                buyViewEvent = "onboarding_iap_buy_view"
                buySuccessEvent = "onboarding_iap_buy_success"
            }

            else -> {
                buyViewEvent = "finish_iap_buy_view"
                buySuccessEvent = "finish_iap_buy_success"
            }
        }

        // Logged once per view creation, after the event names are set.
        purchaseViewModel.logEvent(buyViewEvent, null)
        viewLifecycleOwner.lifecycleScope.launch {
            // Looping is turned on once the video is prepared, so playback repeats until
            // stopPlayback runs in onDestroyView.
            binding.videoBackground.setOnPreparedListener { it.isLooping = true }
            binding.videoBackground.start()
        }

        // Wrapping the text in <u> and parsing it as HTML gives both links underlined text.
        val termsText = "<u>" + getString(2132017646) + "</u>"
        val privacyText = "<u>" + getString(2132017594) + "</u>"

        binding.tvTermsOfUse.setText(
            Html.fromHtml(termsText, Html.FROM_HTML_MODE_LEGACY),
            TextView.BufferType.SPANNABLE
        )
        binding.tvPrivacyPolicy.setText(
            Html.fromHtml(privacyText, Html.FROM_HTML_MODE_LEGACY),
            TextView.BufferType.SPANNABLE
        )

        // Closing leaves by the same route as a successful purchase.
        binding.closeBtn.setOnClickListener {
            navigateAfterPurchase()
        }

        // Opens the terms page in whatever app handles ACTION_VIEW for that address.
        binding.tvTermsOfUse.setOnClickAction {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://policy.example/terms")
            this.startActivity(intent)
        }

        binding.tvPrivacyPolicy.setOnClickAction {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("https://policy.example/privacy")
            this.startActivity(intent)
        }

        // Restore sends the same RefreshEvent that onViewCreated sends once at its end.
        binding.tvRestore.setOnClickAction {
            subscriptionViewModel.onEvent(RefreshEvent)
        }

        subscriptionViewModel.onEvent(RefreshEvent)
    }

    /**
     * Shows either the trial texts or the yearly texts, chaining each visibility off the one
     * before. With isEnabled true, tvTrialYearPrice, tvAskEnableTrial1 and tvAskEnableTrial2 are
     * invisible while tvTrialWeekPrice, tvTrialPrice and tvTrialEnable are visible; false flips
     * all six. INVISIBLE keeps each view's space, so the layout does not shift. The method then
     * selects trial for true and yearly for false.
     */
    private fun updateYearlyTrialOptions(
        binding: YearlyPlanBinding,
        fragment: PurchaseFragment,
        isEnabled: Boolean
    ) {
        binding.tvTrialYearPrice.visibility =
            if (isEnabled) View.INVISIBLE else View.VISIBLE
        binding.tvTrialWeekPrice.visibility =
            if (binding.tvTrialYearPrice.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE
        binding.tvTrialPrice.visibility =
            if (binding.tvTrialWeekPrice.visibility == View.INVISIBLE) View.INVISIBLE else View.VISIBLE
        binding.tvTrialEnable.visibility =
            if (isEnabled) View.VISIBLE else View.INVISIBLE
        binding.tvAskEnableTrial1.visibility =
            if (binding.tvTrialEnable.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE
        binding.tvAskEnableTrial2.visibility =
            if (binding.tvAskEnableTrial1.visibility == View.INVISIBLE) View.INVISIBLE else View.VISIBLE
        fragment.selectedProductId = if (isEnabled) {
            "com.norribex.draw.animation.weekly.trial"
        } else {
            "com.norribex.draw.animation.yearly"
        }
    }

    /**
     * Swaps the two drawable resources between constraintLayout23 and constraintLayout22 to mark
     * the chosen box. It shows tvTrialWeekPrice only when constraintLayout23 is chosen and sets
     * the product the same way updateYearlyTrialOptions does.
     */
    private fun updateWeeklyPlanSelection(
        binding: WeeklyPlanBinding,
        fragment: PurchaseFragment,
        isEnabled: Boolean
    ) {
        binding.tvTrialWeekPrice.visibility = if (isEnabled) View.VISIBLE else View.INVISIBLE
        binding.constraintLayout23.background =
            if (isEnabled) {
                ContextCompat.getDrawable(fragment.requireContext(), 2131231036)
            } else {
                ContextCompat.getDrawable(fragment.requireContext(), 2131231037)
            }
        binding.constraintLayout22.background =
            if (isEnabled) {
                ContextCompat.getDrawable(fragment.requireContext(), 2131231037)
            } else {
                ContextCompat.getDrawable(fragment.requireContext(), 2131231036)
            }
        fragment.selectedProductId = if (isEnabled) {
            "com.norribex.draw.animation.weekly.trial"
        } else {
            "com.norribex.draw.animation.yearly"
        }
    }

    /**
     * Logs the success event chosen in onViewCreated, then leaves on the main dispatcher. It uses
     * the fragment's lifecycleScope, so it can run after the view is destroyed, when the null
     * navController turns the navigation calls into no-ops.
     */
    override fun onPurchaseSuccess() {
        purchaseViewModel.logEvent(buySuccessEvent, null)
        lifecycleScope.launch(Dispatchers.Main) {
            navigateAfterPurchase()
        }
    }

    /**
     * Unlike success, this logs no event and does not consult sourceScreen.
     */
    override fun onPurchaseFailed() {
        lifecycleScope.launch(Dispatchers.Main) {
            navController?.q()
        }
    }

    /**
     * productId and message are ignored; any item success leaves the same way as a purchase.
     */
    override fun onItemSuccess(productId: String, message: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            navigateAfterPurchase()
        }
    }

    // Leaves the paywall towards the screen it was opened for
    private fun navigateAfterPurchase() {
        // An unmatched or null sourceScreen falls to the else branch.
        when (sourceScreen) {
            "MainFragment" -> navController?.m(2131361862, null)
            "ProjectFragment" -> navController?.m(2131361861, null)
            "PreviewFragment" -> {
                // IS_FIRST_OPEN defaults to true, so the first call from PreviewFragment takes
                // this branch and clears the flag with apply, which writes asynchronously; every
                // later call takes the other branch.
                if (appSetting.preferences.getBoolean("IS_FIRST_OPEN", true)) {
                    appSetting.preferences.edit().putBoolean("IS_FIRST_OPEN", false).apply()
                    navController?.m(2131361864, null)
                } else {
                    navController?.m(2131361862, null)
                }
            }
            else -> navController?.q()
        }

        // Compared with true because a null navController gives null here, which skips the block.
        if (navController?.b(2131362711) == true) {
            navController?.c()
        }
    }

    /**
     * videoBackground is stopped through binding before _binding is nulled, because binding throws
     * once _binding is null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        purchaseViewModel.billingViewModel?.unRegisterCallBack()
        Monet.unblockDefaultOpenAds()
        binding.videoBackground.stopPlayback()
        navController = null
        _binding = null
    }

    /**
     * Empty, so finishing billing setup triggers no work in this fragment.
     */
    override fun onBillingSetupFinished() {}
}
