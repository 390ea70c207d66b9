/*
 * Shows a subscription purchase screen that offers either a trial switch or two plan cards,
 * depending on a stored "purchase_case" value, and moves on to a next screen once a purchase
 * succeeds. onCreateView builds the PurchaseBinding by hand, throwing if any required view is
 * missing. onViewCreated then pauses the ad managers, fills in prices, wires the click handlers
 * and registers the fragment as BillingHelper's listener. The companion's highlightPlan and
 * highlightPlan2 restyle the views and write selectedProductId, the state shared with the card and
 * switch listeners. onDestroyView undoes the pauses and the listener registration and releases the
 * binding.
 */
package com.norribex.jaltanor.ui.fragment

import analytics.AnalyticsTracker
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import ads2.AdConstants
import ads2.AdController
import ads2.BillingHelper
import ads2.PurchaseListener
import com.norribex.jaltanor.R
import databinding.ComponentContainer
import databinding.PurchaseBinding
import helpers.AdHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui2.ClickActionListener
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.elsato.PurchaseCheckListener
import app.elsato.PurchaseClickHandler
import app.elsato.PurchaseClickListener
import app.elsato.PurchaseFragmentArgs
import app.elsato.collectPurchaseLifecycle
import app.state.ProgressIdle
import animation.HomeViewModel2
import widgets.PurchaseSwitchBinding

/**
 * Receives BillingHelper's purchase callbacks only between onViewCreated, which sets
 * BillingHelper's listener to this fragment, and onDestroyView, which clears it again.
 */
class PurchaseFragment : Fragment(), PurchaseListener {
    /**
     * Scoped to the hosting activity, so purchaseCheckFlow and the progress state are shared with
     * other fragments that use the same activity view model.
     */
    private val viewModel: HomeViewModel2 by activityViewModels()

    /**
     * Read in onViewCreated: desScreenName becomes source, and fromScreenName picks the analytics
     * event names.
     */
    private val args: PurchaseFragmentArgs by navArgs()

    /**
     * Set as the last step of onCreateView and nulled in onDestroyView, so it is non-null only
     * while the view exists.
     */
    private var _binding: PurchaseBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView finishes or after onDestroyView.
     */
    val binding get() = _binding!!

    /**
     * Set in onViewCreated and nulled in onDestroyView; navigateNext uses safe calls, so
     * navigation does nothing while this is null.
     */
    var navController: NavController? = null

    /**
     * Null until onViewCreated copies args.desScreenName into it; a null or unlisted value makes
     * navigateNext fall through to navigateUp.
     */
    var source: String? = null

    /**
     * Both defaults are replaced in onViewCreated by the when on fromScreenName; subTitle is
     * logged when the screen is shown and subTitle2 on a successful purchase.
     */
    var subTitle: String = "onboarding_iap_buy_view"
    var subTitle2: String = "onboarding_iap_buy_success"

    /**
     * Both branches of onViewCreated call a highlight method that overwrites this, so the initial
     * value only holds until setup runs.
     */
    var selectedProductId: String =  "com.norribex.draw.animation.weekly.trial"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = findNavController()

        val context = requireContext()
        // The returned instance is discarded; AdConstants.instance is then read with !!, which
        // throws NullPointerException if it is still null at this point.
        AdController.getInstance(context)
        // Pauses all three managers while this screen is shown; onDestroyView sets the same three
        // flags back to false, so the two blocks must stay in step.
        AdConstants.instance!!.apply {
            appOpenAdManager.value.isPaused = true
            analyticsHost.value.isPaused = true
            appOpenManager.value.isPaused = true
        }

        val sharedPreferences = AdController.getInstance(requireContext()).getPreferences().mmkv
        // A missing key and a null mmkv both give 0. For example, 0 shows the switch checked, 1
        // shows it unchecked, and 2 shows the plan cards.
        val selectedBenefit = sharedPreferences?.getInt("purchase_case", 0) ?: 0 // Default: 0

        // Ürün fiyatlarını al
        val priceForMonth = BillingHelper.get()?.getPrice("com.norribex.draw.animation.yearly") ?: "$29.99"
        // The fallback strings are used when BillingHelper.get() or getPrice gives null;
        // priceForMonth is looked up with the yearly product id and priceForTrial with the weekly
        // one.
        val priceForTrial = BillingHelper.get()?.getPrice("com.norribex.draw.animation.weekly") ?: "$2.99"

        // purchase_case 0 and 1 show the trial switch, any other value shows the plan cards
        val switchLayout = binding.layoutSwitch.root
        switchLayout.visibility = if (selectedBenefit == 0 || selectedBenefit == 1) View.VISIBLE else View.GONE
        // tvContent and layoutCard both follow the switch's visibility, so exactly one of the
        // switch and the cards is shown, and tvContent appears only with the switch.
        binding.tvContent.visibility = if (binding.layoutSwitch.root.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.layoutCard.root.visibility = if (binding.layoutSwitch.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE

        if (binding.layoutSwitch.root.visibility == View.VISIBLE) {
            // A purchase_case of 0 starts checked, which highlightPlan2 maps to the weekly trial;
            // 1 starts unchecked, which maps to the yearly product.
            binding.layoutSwitch.switchTrial.isChecked = selectedBenefit == 0
            binding.layoutSwitch.tvTrialYearPrice.text = getString(R.string.txt_monthly_item_price, priceForMonth)
            binding.layoutSwitch.tvTrialWeekPrice.text = getString(R.string.txt_weekly_item_price, priceForTrial)

            // Called by hand because the change listener is attached only after isChecked is set,
            // so the initial state never reaches it.
            highlightPlan2(binding.layoutSwitch, this, binding.layoutSwitch.switchTrial.isChecked)
            // Later toggles go to PurchaseCheckListener, which gets the same switch binding and
            // this fragment.
            binding.layoutSwitch.switchTrial.setOnCheckedChangeListener(PurchaseCheckListener(binding.layoutSwitch, this))
        } else {
            binding.layoutCard.tvYearPrice.text = getString(R.string.txt_monthly_item, priceForMonth)
            binding.layoutCard.tvWeekPrice.text = getString(R.string.txt_weekly_item, priceForTrial)
            binding.layoutCard.tvTrialWeekPrice.text = getString(R.string.txt_trial_week, priceForTrial)

            // Passing false highlights the yearly card and sets selectedProductId to the yearly
            // product, so that plan is preselected in the card layout.
            highlightPlan(binding.layoutCard, this, false)

            val binding1 = binding.layoutCard

            // The weekly card is registered with index 0 and the monthly card with index 1; both
            // listeners share the card binding and this fragment.
            binding1.layoutWeekly.setOnClickListener(PurchaseClickListener(binding1, this, 0))
            binding1.layoutMonthly.setOnClickListener(PurchaseClickListener(binding1, this, 1))
        }


        // PurchaseClickHandler codes used on this screen: 0 for tvTermsOfUse, 1 for
        // tvPrivacyPolicy, 2 for tvRestore and 3 for btnContinue.
        AdHelper.setClickAction(binding.btnContinue, PurchaseClickHandler(this, 3))
        // If BillingHelper.get() is null, nothing is registered and no purchase callbacks reach
        // this fragment.
        BillingHelper.get()?.listener = this

        source = args.desScreenName
        // For example, fromScreenName "MainFragment" logs "setting_iap_buy_view".
        // "PreviewFragment" sets the same values as the defaults, and any other name gets the
        // finish_ events.
        when(args.fromScreenName){
            "MainFragment" -> {
                subTitle = "setting_iap_buy_view"
                subTitle2 = "setting_iap_buy_success"
            }
            "PreviewFragment" -> {
                subTitle = "onboarding_iap_buy_view"
                subTitle2 = "onboarding_iap_buy_success"
            }
            else -> {
                subTitle = "finish_iap_buy_view"
                subTitle2 = "finish_iap_buy_success"
            }
        }
        // Runs once per onViewCreated, so the view event is logged again each time the view is
        // recreated.
        AnalyticsTracker.logEvent(this.context, subTitle, null)

        // Runs in the view's lifecycle scope, so it is cancelled in onDestroyView. The
        // subscription check reports false when BillingHelper.get() is null.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.purchaseCheckFlow(
                isSubscriptionActive = { productId ->
                    BillingHelper.get()?.isSubscribed(productId) ?: false
                },
                result = { isActive ->
                    if (isActive) {
                        Toast.makeText(requireContext(), "has", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(requireContext(), "has not", Toast.LENGTH_SHORT).show()
                    }
                }

            )
        }

        // The <u> tags make Html.fromHtml return underlined spans. tvTermsOfUse shows the restore
        // text and tvPrivacyPolicy shows the legal text.
        val restoreText = "<u>"+getString(R.string.txt_restore_purchase)+"</u>"
        val legalText = "<u>"+getString(R.string.txt_legal)+"</u>"
        binding.tvTermsOfUse.setText(Html.fromHtml(restoreText, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE)
        binding.tvPrivacyPolicy.setText(Html.fromHtml(legalText, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE)

        // The close button's listener gets the whole binding, action code 1 and this fragment.
        binding.btnClose.setOnClickListener(ClickActionListener(binding, 1, this))

        AdHelper.setClickAction(binding.tvTermsOfUse, PurchaseClickHandler(this, 0))
        AdHelper.setClickAction(binding.tvPrivacyPolicy, PurchaseClickHandler(this, 1))

        AdHelper.setClickAction(binding.tvRestore, PurchaseClickHandler(this, 2))

        // Resets the activity-scoped progress state each time this view is created.
        viewModel.updateProgress(ProgressIdle)

        // The background video plays each time the view is started.
        viewLifecycleOwner.lifecycleScope.launch { collectPurchaseLifecycle(this@PurchaseFragment) }
    }

    companion object {
        /**
         * Every call sets both backgrounds, so exactly one card looks selected whatever the
         * previous state was. requireContext throws if the fragment is detached.
         */
        @JvmStatic
        fun highlightPlan(binding: ComponentContainer, fragment: PurchaseFragment, isMonthly: Boolean) {
            val monthlyLayout = binding.layoutMonthly
            val weeklyLayout = binding.layoutWeekly

            // true highlights layoutWeekly (the weekly trial), and false highlights layoutMonthly
            // (the yearly plan). Each branch also sets selectedProductId.
            if (isMonthly) {

                monthlyLayout.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.iap_layout_bg)
                weeklyLayout.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.iap_layout_bg_selected)
                fragment.selectedProductId = "com.norribex.draw.animation.weekly.trial"
            } else {
                monthlyLayout.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.iap_layout_bg_selected)
                weeklyLayout.background = ContextCompat.getDrawable(fragment.requireContext(), R.drawable.iap_layout_bg)
                fragment.selectedProductId = "com.norribex.draw.animation.yearly"
            }
        }

        /**
         * Maps isMonthly to the same product ids as highlightPlan: true gives the weekly trial and
         * false gives the yearly product. It also swaps the texts of the switch layout.
         */
        @JvmStatic
        fun highlightPlan2(binding: PurchaseSwitchBinding, fragment: PurchaseFragment, isMonthly: Boolean) {
            // Monthly için görünürlükleri güncelle
            binding.tvTrialYearPrice.visibility = if (isMonthly) View.INVISIBLE else View.VISIBLE
            // Each line reads the visibility set by the line above, so their order matters. With
            // isMonthly true, the year price is hidden while the week price and tvTrialPrice show;
            // with false, only the year price shows.
            binding.tvTrialWeekPrice.visibility = if (binding.tvTrialYearPrice.visibility != View.INVISIBLE) View.INVISIBLE else View.VISIBLE
            binding.tvTrialPrice.visibility = if (binding.tvTrialWeekPrice.visibility == View.INVISIBLE) View.INVISIBLE else View.VISIBLE

            // Weekly için görünürlükleri güncelle
            binding.tvTrialEnable.visibility = if (!isMonthly) View.INVISIBLE else View.VISIBLE
            // The same chaining applies here: true shows tvTrialEnable and hides both ask texts,
            // while false hides tvTrialEnable and shows both ask texts.
            binding.tvAskEnableTrial1.visibility = if (binding.tvTrialEnable.visibility != View.INVISIBLE) View.INVISIBLE else View.VISIBLE
            binding.tvAskEnableTrial2.visibility = if (binding.tvAskEnableTrial1.visibility == View.INVISIBLE) View.INVISIBLE else View.VISIBLE

            // Seçili ürünü güncelle
            fragment.selectedProductId = if (isMonthly) {
                "com.norribex.draw.animation.weekly.trial"
            } else {
                "com.norribex.draw.animation.yearly"
            }
        }
    }

    /**
     * Picks the next destination from source, then may pop this screen, so it needs navController
     * to be set.
     */
    fun navigateNext() {
        when(source){
            "MainFragment" -> {
                navController?.navigate(R.id.settingsFragment, null)
            }
            "ProjectFragment" -> {
                navController?.navigate(R.id.projectFragment, null)
            }
            "PreviewFragment" -> {
                val controller = AdController.getInstance(requireContext())
                // A missing flag or a null mmkv counts as a first open and leads to the tutorial.
                // When mmkv is null the flag is never written, so every visit from PreviewFragment
                // takes that path; otherwise later visits go to settings.
                if(controller.getPreferences().mmkv?.getBoolean("IS_FIRST_OPEN", true) ?: true){
                    controller.getPreferences().mmkv?.putBoolean("IS_FIRST_OPEN", false)
                    navController?.navigate(R.id.tutorialFragment, null)
                }else{
                    navController?.navigate(R.id.settingsFragment, null)
                }
            }
            else -> {
                navController?.navigateUp()
            }
        }
        // clearBackStack returns true only when a saved back stack for purchaseFragment was found
        // and cleared, and only then is the current stack popped once more.
        navController?.let { nav -> if (nav.clearBackStack(R.id.purchaseFragment)) nav.popBackStack() }
    }

    /**
     * Launching on Dispatchers.Main lets the toast be shown from whatever thread BillingHelper
     * calls on. The fragment's own lifecycleScope is used, and requireContext throws if the
     * fragment has been detached by then.
     */
    override fun onPurchaseFailed(){
        lifecycleScope.launch(Dispatchers.Main) {
            Toast.makeText(requireContext(), R.string.txt_no_subscription, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The success event is logged right away on the calling thread; the toast and navigateNext
     * then run on the main thread.
     */
    override fun onPurchaseSuccess() {
        AnalyticsTracker.logEvent(context, subTitle2, null)
        lifecycleScope.launch(Dispatchers.Main) {
            Toast.makeText(requireContext(), R.string.txt_purchase_successful, Toast.LENGTH_SHORT).show()
            navigateNext()
        }
    }

    /**
     * Builds each binding by hand: every required view is looked up, and a missing one throws
     * NullPointerException naming its resource. Some lookups only check that a view is present and
     * keep no reference to it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_purchase, container, false)
        // findChildViewById searches the given root's children in order and returns the first
        // match, so the scope passed in decides which copy of a repeated id is found.
        val btnClose = ViewBindings.findChildViewById<ImageView>(view, R.id.btnClose)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnClose))
        val btnContinue = ViewBindings.findChildViewById<TextView>(view, R.id.btnContinue)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnContinue))
        val videoView = ViewBindings.findChildViewById<VideoView>(view, R.id.videoView)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.videoView))
        val layoutCard = ViewBindings.findChildViewById<View>(view, R.id.layoutCard)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layoutCard))

        // Views of the included plan cards layout are looked up in its own root
        val layoutWeekly = ViewBindings.findChildViewById<ConstraintLayout>(layoutCard, R.id.layoutWeekly)
            ?: throw NullPointerException("Missing required view with ID: " + layoutCard.resources.getResourceName(R.id.layoutWeekly))
        val layoutMonthly = ViewBindings.findChildViewById<ConstraintLayout>(layoutCard, R.id.layoutMonthly)
            ?: throw NullPointerException("Missing required view with ID: " + layoutCard.resources.getResourceName(R.id.layoutMonthly))
        ViewBindings.findChildViewById<ImageView>(layoutCard, R.id.ivCardIcon)
            ?: throw NullPointerException("Missing required view with ID: " + layoutCard.resources.getResourceName(R.id.ivCardIcon))
        ViewBindings.findChildViewById<TextView>(layoutCard, R.id.tvContent)
            ?: throw NullPointerException("Missing required view with ID: " + layoutCard.resources.getResourceName(R.id.tvContent))
        ViewBindings.findChildViewById<TextView>(layoutCard, R.id.tvContentDetail)
            ?: throw NullPointerException("Missing required view with ID: " + layoutCard.resources.getResourceName(R.id.tvContentDetail))
        ViewBindings.findChildViewById<TextView>(layoutCard, R.id.tvTitle)
            ?: throw NullPointerException("Missing required view with ID: " + layoutCard.resources.getResourceName(R.id.tvTitle))
        // tvTrialWeekPrice also exists in the switch layout; searching only inside layoutCard
        // keeps the card's copy separate from the switch's.
        val cardTrialWeekPrice = ViewBindings.findChildViewById<TextView>(layoutCard, R.id.tvTrialWeekPrice)
            ?: throw NullPointerException("Missing required view with ID: " + layoutCard.resources.getResourceName(R.id.tvTrialWeekPrice))
        ViewBindings.findChildViewById<TextView>(layoutCard, R.id.tvWeekLabel)
            ?: throw NullPointerException("Missing required view with ID: " + layoutCard.resources.getResourceName(R.id.tvWeekLabel))
        ViewBindings.findChildViewById<TextView>(layoutCard, R.id.tvWeekPeriod)
            ?: throw NullPointerException("Missing required view with ID: " + layoutCard.resources.getResourceName(R.id.tvWeekPeriod))
        val tvWeekPrice = ViewBindings.findChildViewById<TextView>(layoutCard, R.id.tvWeekPrice)
            ?: throw NullPointerException("Missing required view with ID: " + layoutCard.resources.getResourceName(R.id.tvWeekPrice))
        ViewBindings.findChildViewById<TextView>(layoutCard, R.id.tvYearLabel)
            ?: throw NullPointerException("Missing required view with ID: " + layoutCard.resources.getResourceName(R.id.tvYearLabel))
        val tvYearPrice = ViewBindings.findChildViewById<TextView>(layoutCard, R.id.tvYearPrice)
            ?: throw NullPointerException("Missing required view with ID: " + layoutCard.resources.getResourceName(R.id.tvYearPrice))
        // The cast throws ClassCastException if the included card root is not a ConstraintLayout.
        val cardBinding = ComponentContainer(layoutCard as ConstraintLayout, layoutWeekly, layoutMonthly,
            cardTrialWeekPrice, tvWeekPrice, tvYearPrice)

        val layoutSwitch = ViewBindings.findChildViewById<View>(view, R.id.layoutSwitch)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layoutSwitch))

        // Views of the included trial switch layout are looked up in its own root
        ViewBindings.findChildViewById<ImageView>(layoutSwitch, R.id.ivSwitchIcon)
            ?: throw NullPointerException("Missing required view with ID: " + layoutSwitch.resources.getResourceName(R.id.ivSwitchIcon))
        val switchTrial = ViewBindings.findChildViewById<SwitchCompat>(layoutSwitch, R.id.switchTrial)
            ?: throw NullPointerException("Missing required view with ID: " + layoutSwitch.resources.getResourceName(R.id.switchTrial))
        ViewBindings.findChildViewById<ConstraintLayout>(layoutSwitch, R.id.layoutSwitchTrial)
            ?: throw NullPointerException("Missing required view with ID: " + layoutSwitch.resources.getResourceName(R.id.layoutSwitchTrial))
        val tvAskEnableTrial1 = ViewBindings.findChildViewById<TextView>(layoutSwitch, R.id.tvAskEnableTrial1)
            ?: throw NullPointerException("Missing required view with ID: " + layoutSwitch.resources.getResourceName(R.id.tvAskEnableTrial1))
        val tvAskEnableTrial2 = ViewBindings.findChildViewById<TextView>(layoutSwitch, R.id.tvAskEnableTrial2)
            ?: throw NullPointerException("Missing required view with ID: " + layoutSwitch.resources.getResourceName(R.id.tvAskEnableTrial2))
        val tvTrialEnable = ViewBindings.findChildViewById<TextView>(layoutSwitch, R.id.tvTrialEnable)
            ?: throw NullPointerException("Missing required view with ID: " + layoutSwitch.resources.getResourceName(R.id.tvTrialEnable))
        val tvTrialPrice = ViewBindings.findChildViewById<TextView>(layoutSwitch, R.id.tvTrialPrice)
            ?: throw NullPointerException("Missing required view with ID: " + layoutSwitch.resources.getResourceName(R.id.tvTrialPrice))
        val tvTrialWeekPrice = ViewBindings.findChildViewById<TextView>(layoutSwitch, R.id.tvTrialWeekPrice)
            ?: throw NullPointerException("Missing required view with ID: " + layoutSwitch.resources.getResourceName(R.id.tvTrialWeekPrice))
        val tvTrialYearPrice = ViewBindings.findChildViewById<TextView>(layoutSwitch, R.id.tvTrialYearPrice)
            ?: throw NullPointerException("Missing required view with ID: " + layoutSwitch.resources.getResourceName(R.id.tvTrialYearPrice))
        // Same cast rule as the card; this binding is what highlightPlan2 and
        // PurchaseCheckListener work on.
        val switchBinding = PurchaseSwitchBinding(layoutSwitch as ConstraintLayout, switchTrial, tvAskEnableTrial1,
            tvAskEnableTrial2, tvTrialEnable, tvTrialPrice, tvTrialWeekPrice, tvTrialYearPrice)

        ViewBindings.findChildViewById<Space>(view, R.id.space)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.space))
        // This tvContent is looked up from the fragment root, and it is the one onViewCreated
        // shows or hides alongside the switch.
        val tvContent = ViewBindings.findChildViewById<TextView>(view, R.id.tvContent)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvContent))
        val tvPrivacyPolicy = ViewBindings.findChildViewById<TextView>(view, R.id.tvPrivacyPolicy)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvPrivacyPolicy))
        val tvRestore = ViewBindings.findChildViewById<TextView>(view, R.id.tvRestore)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvRestore))
        val tvTermsOfUse = ViewBindings.findChildViewById<TextView>(view, R.id.tvTermsOfUse)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTermsOfUse))

        // Assigned only after every lookup has succeeded, so an exception above leaves _binding
        // null.
        _binding = PurchaseBinding(view as ConstraintLayout, btnClose, btnContinue, videoView, cardBinding,
            switchBinding, tvContent, tvPrivacyPolicy, tvRestore, tvTermsOfUse)
        return view
    }

    /**
     * Reverses onViewCreated: the ad managers resume, BillingHelper drops this listener, and the
     * video stops.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AdController.getInstance(requireContext())
        AdConstants.instance!!.apply {
            appOpenAdManager.value.isPaused = false
            analyticsHost.value.isPaused = false
            appOpenManager.value.isPaused = false
        }
        BillingHelper.get()?.listener = null
        // Must run before _binding is cleared, because binding throws once it is null.
        binding.videoView.stopPlayback()
        navController = null
        _binding = null
    }

}
