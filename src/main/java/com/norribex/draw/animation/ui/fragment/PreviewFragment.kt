/*
 * Shows a preview pager that the user cannot swipe, with a dots indicator that only follows the
 * current page, plus a container that native ads are loaded into. inflateBinding builds the
 * binding, and setupViews then attaches the lazily created adapter and page-change callback to the
 * ViewPager2 and links the indicator to it. onDestroyView detaches the same callback and adapter
 * before the view is released. An optional ValueAnimator in a public field is ended on pause and
 * fully released with the view.
 */
package com.norribex.draw.animation.ui.fragment

import ads.loadNativeAd
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.norribex.admodule.manager.NativeFixedTemplate
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import databinding.FragmentPreviewBinding
import extensions.setSafeClick
import screens.BaseFragment
import screens.PreviewPageChangeCallback
import screens.PreviewPagerAdapter
import viewmodel.PreviewViewModel
import viewmodel.SharedViewModel
import views.ViewFinder

class PreviewFragment : BaseFragment<FragmentPreviewBinding>() {

    private val previewViewModel: PreviewViewModel by viewModels()
    private val sharedViewModel: SharedViewModel by activityViewModels()
    
    override fun getViewModel(): PreviewViewModel = previewViewModel

    // Binds the layout's child views and fails on the first one that is missing.
    override fun inflateBinding(layoutInflater: LayoutInflater, group: ViewGroup?): FragmentPreviewBinding {
        val view = layoutInflater.inflate(2131558493, group, false)
        // id always holds the id currently being looked up, so when a lookup returns null and run
        // exits early, the exception after the block names that exact view.
        var id = 2131362028
        run {
            val btnStart = ViewFinder.findChildView(id, view) as TextView? ?: return@run
            id = 2131362115
            val indicator = ViewFinder.findChildView(id, view) as DotsIndicator? ?: return@run
            id = 2131362624
            val nativeView = ViewFinder.findChildView(id, view) as FrameLayout? ?: return@run
            id = 2131362680
            val pagerContent = ViewFinder.findChildView(id, view) as ViewPager2? ?: return@run
            // Returns straight out of inflateBinding and skips the throw, which happens only when
            // all four lookups succeed; the root is cast to ConstraintLayout.
            return FragmentPreviewBinding(view as ConstraintLayout, btnStart, indicator, nativeView, pagerContent)
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupListeners() {
        binding.btnStart.setSafeClick { }
    }

    /**
     * Lazy, so one adapter instance belongs to the fragment and outlives view recreation;
     * onDestroyView clears it from the pager so the old view is not kept.
     */
    private val pagerAdapter by lazy {
        PreviewPagerAdapter()
    }

    /**
     * A single lazy instance is needed because unregisterOnPageChangeCallback in onDestroyView
     * must receive the same object that setupViews registered.
     */
    private val pageChangeCallback by lazy {
        PreviewPageChangeCallback(this)
    }

    /**
     * Public and nullable: onPause only ends it, while onDestroyView ends, cancels, strips its
     * update listeners and drops the reference.
     */
    var animator: ValueAnimator? = null

    /**
     * Reads binding, so it is only valid while the fragment's view exists.
     */
    fun showNative(key: String, template: NativeFixedTemplate?) {
        loadNativeAd(key, binding.nativeView, template)
    }

    override fun setupViews() {
        binding.pagerContent.registerOnPageChangeCallback(pageChangeCallback)
        // Swiping is off, so pages change only through code.
        binding.pagerContent.isUserInputEnabled = false
        binding.pagerContent.adapter = pagerAdapter
        binding.indicator.isEnabled = false
        binding.indicator.attachTo(binding.pagerContent)
    }

    override fun onPause() {
        super.onPause()
        // end() jumps the animation to its final value instead of leaving it mid-way; the animator
        // itself is kept until onDestroyView.
        animator?.end()
    }

    override fun onDestroyView() {
        animator?.run {
            end()
            cancel()
            removeAllUpdateListeners()
            // run works on the captured instance, so clearing the field inside the block does not
            // affect the calls above it.
            animator = null
        }
        // Both detachments happen before super.onDestroyView, while binding still points at the
        // live pager.
        binding.pagerContent.unregisterOnPageChangeCallback(pageChangeCallback)
        binding.pagerContent.adapter = null
        super.onDestroyView()
    }

}
