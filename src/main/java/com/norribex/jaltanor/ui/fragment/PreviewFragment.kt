/*
 * Shows a paged row of cards that advances by itself, a dots indicator and a native ad slot, and
 * leaves through a start button. onCreateView binds the views by hand into a binding that lives
 * only until onDestroyView. onViewCreatedExtra requests the ad and wires the button. Each
 * onResumeExtra attaches the adapter and page callback, then starts a ValueAnimator that drives
 * the current page. onPause jumps the animator to its end, and onDestroyView stops it and detaches
 * everything before dropping the binding.
 */
package com.norribex.jaltanor.ui.fragment

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import animation.HomeViewModel
import animation.MainViewModel
import app.ads.ui.HiltAdFragment
import app.elsato.PreviewToMainAction
import app.elsato.CardAdapter
import bindings.FragmentPreviewBinding
import com.norribex.jaltanor.R
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import ads2.AdConstants2
import androidx.viewbinding.ViewBindings
import helper.AdHelper
import helpers.setOnClickAction

class PreviewFragment : HiltAdFragment() {

    /**
     * Set only in onCreateView and cleared in onDestroyView; reading binding outside that span
     * throws from the !! on the next line.
     */
    private var _binding: FragmentPreviewBinding? = null
    private val binding: FragmentPreviewBinding get() = _binding!!

    /**
     * Scoped to this fragment; handed to the base class through viewModel at the end of the class.
     */
    private val previewViewModel: MainViewModel by viewModels()
    private val sharedViewModel: HomeViewModel by activityViewModels()
    /**
     * Kept in a field so onPause and onDestroyView can stop the running animation.
     */
    private var pagerAnimator: ValueAnimator? = null

    private val pagerAdapter by lazy {
        CardAdapter()
    }

    /**
     * Lazy, so the same callback object is registered on resume and unregistered in onDestroyView.
     */
    private val pageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    // Reaching the card at index 2 requests the ad again with the same suffix, so
                    // the slot refills partway through the cards.
                    2 -> loadNativeAd("1")
                }
                super.onPageSelected(position)
            }
        }
    }

    override fun onViewCreatedExtra() {
        // First ad request, made before the pager starts moving.
        loadNativeAd("1")
        binding.btnStart.setOnClickAction {
            previewViewModel.navigate(PreviewToMainAction())
        }
    }

    override fun onResumeExtra() {
        binding.pagerContent.registerOnPageChangeCallback(pageChangeCallback)
        // Swiping and the indicator are turned off, so only the animator changes pages.
        binding.pagerContent.isUserInputEnabled = false
        binding.pagerContent.adapter = pagerAdapter
        binding.indicator.isEnabled = false
        binding.indicator.setViewPager2(binding.pagerContent)
        // The cards turn by themselves, one after another up to the last; ending it shows the last.
        pagerAnimator = ValueAnimator.ofInt(0, pagerAdapter.itemCount - 1).apply {
            // Three seconds per step, e.g. 4 cards give ofInt(0, 3) over 9000 ms; a single card
            // gives 0 to 0 over 0 ms.
            duration = 3000L * (pagerAdapter.itemCount - 1)
            // The value is an Int because the animator was built with ofInt.
            addUpdateListener { binding.pagerContent.currentItem = it.animatedValue as Int }
            start()
        }
        binding.nativeView.setBackgroundNative(R.drawable.bg_native)
    }

    // Shows the native ad only when its placement is enabled and has ad units
    private fun loadNativeAd(isShowId: String) {
        // With no ad manager the method does nothing, and the slot keeps its current visibility.
        val adManager = adManager ?: return
        val context = requireContext()
        val nativeView = binding.nativeView
        // The suffix is appended to form the key, e.g. "1" gives "native_onboard1".
        val configKey = "native_onboard$isShowId"
        val nameScreen = "PreviewFragment"
        // The cast throws ClassCastException if the lazy value holds another type.
        val nativeLoader = adManager.nativeStoreLazy.value as AdConstants2
        val manager = nativeLoader.getConfigStore().getAdManager()
        if (manager != null && nativeLoader.getConfigStore().isAdsEnabled()) {
            val placement = AdHelper.findPlacement(manager, configKey)
            if (placement == null) {
                AdHelper.hide(nativeView)
            } else if (!placement.enable) {
                AdHelper.hide(nativeView)
            } else {
                @Suppress("UNCHECKED_CAST")
                val adUnitIds = AdHelper.getUnitIds(manager, placement.adsUnit)
                if (adUnitIds != null && !adUnitIds.isEmpty()) {
                    val ids = ArrayList(adUnitIds)
                    nativeView.visibility = View.VISIBLE
                    val adsUnit = placement.adsUnit
                    // With no ad unit name on the placement, the config key is passed in its
                    // place.
                    nativeLoader.loadAndShow(context, adsUnit ?: configKey, ids, nameScreen, nativeView)
                } else {
                    AdHelper.hide(nativeView)
                }
            }
        } else {
            AdHelper.hide(nativeView)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_onboarding, container, false)
        // Binds the layout's views; yields the id of the first missing one
        val missingId = run {
            val btnStart = ViewBindings.findChildViewById<View>(view, R.id.btnStart) as TextView?
                ?: return@run R.id.btnStart
            val indicator = ViewBindings.findChildViewById<View>(view, R.id.dotsIndicator) as DotsIndicator?
                ?: return@run R.id.dotsIndicator
            val nativeView = ViewBindings.findChildViewById<View>(view, R.id.nativeView) as CustomNativeView?
                ?: return@run R.id.nativeView
            val pagerContent = ViewBindings.findChildViewById<View>(view, R.id.pagerContent) as ViewPager2?
                ?: return@run R.id.pagerContent
            val root = view as ConstraintLayout
            _binding = FragmentPreviewBinding(root, btnStart, indicator, nativeView, pagerContent)
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        // The message carries the full resource name of the first missing id, in "package:id/name"
        // form.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // end() runs first, while the binding is still set, and moves the pager to the last card;
        // cancel() and removing the listeners then ensure no later frame touches the binding after
        // it is nulled.
        pagerAnimator?.apply {
            end()
            cancel()
            removeAllUpdateListeners()
        }
        pagerAnimator = null
        binding.pagerContent.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.pagerContent.adapter = null
        binding.nativeView.clearNativeAd()
        // Drops any pending navigation so it is not replayed when a new view is created.
        previewViewModel.clearNavigation()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // end() jumps straight to the final value, leaving the last card shown; the next
        // onResumeExtra builds and starts a new animator.
        pagerAnimator?.end()
    }

    override val viewModel get() = previewViewModel

}
