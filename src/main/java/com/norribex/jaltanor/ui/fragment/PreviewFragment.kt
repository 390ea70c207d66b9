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
import app.ads.ui.BaseViewModel
import app.ads.ui.HiltAdFragment
import app.elsato.ActionPreviewToMain
import app.elsato.CardAdapter
import bindings.FragmentPreviewBinding
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import helper.getAdUnitIds
import helper.getPlacement
import helper.gone
import helper.setOnClick
import util.ViewFinder

class PreviewFragment : HiltAdFragment() {

    private var _binding: FragmentPreviewBinding? = null
    private val binding: FragmentPreviewBinding get() = _binding!!

    private val previewViewModel: MainViewModel by viewModels()
    private val sharedViewModel: HomeViewModel by activityViewModels()
    private var pagerAnimator: ValueAnimator? = null

    private val pagerAdapter by lazy {
        CardAdapter()
    }

    private val pageChangeCallback by lazy {
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    2 -> loadNativeAd("1")
                }
                super.onPageSelected(position)
            }
        }
    }

    override fun onViewCreatedExtra() {
        loadNativeAd("1")
        binding.btnStart.setOnClick {
            previewViewModel.navigate(ActionPreviewToMain(sharedViewModel.getCurrentTemplate().screen))
        }
    }

    override fun onResumeExtra() {
        binding.pagerContent.registerOnPageChangeCallback(pageChangeCallback)
        binding.pagerContent.isUserInputEnabled = false
        binding.pagerContent.adapter = pagerAdapter
        binding.indicator.isEnabled = false
        binding.indicator.attachTo(binding.pagerContent)
        binding.nativeView.setBackgroundNative(2131230985)
    }

    // Shows the native ad only when its placement is enabled and has ad units
    private fun loadNativeAd(isShowId: String) {
        val adManager = adManager ?: return
        val context = requireContext()
        val nativeView = binding.nativeView
        val configKey = "native_onboard$isShowId"
        val nameScreen = "PreviewFragment"
        val nativeLoader = adManager.nativeLoader
        val manager = nativeLoader.configStore().currentAdManager()
        if (manager != null && nativeLoader.configStore().canShowAds()) {
            val placement = manager.getPlacement(configKey)
            if (placement == null) {
                nativeView.gone()
            } else if (!placement.enable) {
                nativeView.gone()
            } else {
                @Suppress("UNCHECKED_CAST")
                val adUnitIds = manager.getAdUnitIds(placement.adsUnit) as Collection<String>?
                if (adUnitIds != null && !adUnitIds.isEmpty()) {
                    val ids = ArrayList(adUnitIds)
                    nativeView.visibility = View.VISIBLE
                    val adsUnit = placement.adsUnit
                    nativeLoader.showNativeAd(context, adsUnit ?: configKey, ids, nameScreen, nativeView)
                } else {
                    nativeView.gone()
                }
            }
        } else {
            nativeView.gone()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558487, container, false)
        // Binds the layout's views; yields the id of the first missing one
        val missingId = run {
            val btnStart = ViewFinder.findChildViewById(2131362020, view) as TextView?
                ?: return@run 2131362020
            val indicator = ViewFinder.findChildViewById(2131362099, view) as DotsIndicator?
                ?: return@run 2131362099
            val nativeView = ViewFinder.findChildViewById(2131362532, view) as CustomNativeView?
                ?: return@run 2131362532
            val pagerContent = ViewFinder.findChildViewById(2131362574, view) as ViewPager2?
                ?: return@run 2131362574
            val root = view as ConstraintLayout
            _binding = FragmentPreviewBinding(root, btnStart, indicator, nativeView, pagerContent)
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pagerAnimator?.apply {
            end()
            cancel()
            removeAllUpdateListeners()
        }
        pagerAnimator = null
        binding.pagerContent.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.pagerContent.adapter = null
        binding.nativeView.clearNativeAd()
        previewViewModel.clearNavigation()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        pagerAnimator?.end()
    }

    override fun getViewModel(): BaseViewModel = previewViewModel

}
