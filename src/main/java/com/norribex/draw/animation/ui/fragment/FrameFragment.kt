/*
 * Lets the user pick a frames-per-second value from 1 to 25 and saves it through FrameViewModel.
 * Navigation args decide the mode. With no template, frames are loaded at the args fps. With a
 * template, that template is loaded and its fpsDefault is used. Title and button text also depend
 * on whether a template is present. The fps field is shared by the data hook, the picker and the
 * done button. The done button is disabled while the view model reports loading. A native ad is
 * shown in nativeView for as long as the view exists.
 */
package com.norribex.draw.animation.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings

import com.norribex.draw.animation.R
import com.norribex.draw.animation.ui.custom.timepicker.NumberPicker

import ads.showNativeAd

import databinding.FragmentFrameBinding

import extensions.setOnSafeClickListener

import fragments.BaseFrameFragment
import fragments.FrameFragmentArgs

import kotlinx.coroutines.launch

import screen.SubScreen

import viewmodel.FrameViewModel
import viewmodel.MainViewModel

class FrameFragment : BaseFrameFragment<FragmentFrameBinding>() {
    private val frameViewModel: FrameViewModel by viewModels()
    private val frameSettingsViewModel: FrameFragmentArgs by navArgs()
    /**
     * Shared with the host activity and its other fragments.
     */
    private val sharedViewModel: MainViewModel by activityViewModels()
    /**
     * Starts at 10 until args are read; afterwards it tracks the picker and is what saveFps
     * receives.
     */
    private var fps = 10

    // Binds the inflated layout; fails with the id of the first missing view.
    override fun createBinding(layoutInflater: LayoutInflater, group: ViewGroup?): FragmentFrameBinding {
        val view = layoutInflater.inflate(R.layout.fragment_frame, group, false)
        // Written before each lookup, so on failure it names the view that was not found.
        var missingId = 2131362020
        val btnDone = ViewBindings.findChildViewById<AppCompatButton>(view, 2131362020)
        if (btnDone != null) {
            missingId = 2131362180
            val numberPicker = ViewBindings.findChildViewById<NumberPicker>(view, 2131362180)
            if (numberPicker != null) {
                missingId = 2131362264
                // These two image views, the two ConstraintLayouts and the text view below are
                // only checked for presence and are not kept in the binding.
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362264) != null) {
                    missingId = 2131362265
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362265) != null) {
                        missingId = 2131362267
                        val imgBack = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362267)
                        if (imgBack != null) {
                            missingId = 2131362293
                            val imgIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362293)
                            if (imgIcon != null) {
                                missingId = 2131362341
                                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362341) != null) {
                                    missingId = 2131362345
                                    if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362345) != null) {
                                        missingId = 2131362624
                                        val nativeView = ViewBindings.findChildViewById<FrameLayout>(view, 2131362624)
                                        if (nativeView != null) {
                                            missingId = 2131362914
                                            if (ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362914) != null) {
                                                missingId = 2131362938
                                                val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362938)
                                                if (tvTitle != null) {
                                                    return FragmentFrameBinding(
                                                        view as ConstraintLayout, btnDone, numberPicker, imgBack,
                                                        imgIcon, nativeView, tvTitle
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getViewModel(): FrameViewModel = frameViewModel
    /**
     * Public accessor to the navigation args, re-read on each call.
     */
    fun getSettings(): FrameFragmentArgs = frameSettingsViewModel

    override fun observeData() {
        super.observeData()
        sharedViewModel.updateScreen(SubScreen)

        // Without a template, the frames play at the args fps, which fps then holds.
        if (getSettings().template == null) {
            getViewModel().loadFrames(
                getSettings().fps
            )
            fps = getSettings().fps
        } else {
            // The null check above is what allows these two !! reads; fps here takes the
            // template's own default instead of the args value.
            getViewModel().loadTemplate(getSettings().template!!)
            fps = getSettings().template!!.fpsDefault
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The button is enabled only when loading is false, for example loading true gives a
            // disabled button; binding is null-checked so an emission with no view does nothing.
            getViewModel().isLoading.collect { loading -> binding?.btnDone?.isEnabled = !loading }
        }
    }

    override fun setupViews() {
        // Resets fps to the args value, so the picker below opens there even when a template
        // exists.
        fps = getSettings().fps

        getSettings().let {
            if (it.template != null) {
                // Template mode and plain mode each use their own pair of string resources for the
                // title and the button.
                binding!!.tvTitle.text = getString(2132017592)
                binding!!.btnDone.text = getString(2132017655)
            } else {
                binding!!.tvTitle.text = getString(2132017356)
                binding!!.btnDone.text = getString(2132017317)
            }
        }

        binding!!.numberPicker.run {
            minValue = 1
            maxValue = 25
            value = fps
        }

        // The view is captured before launching, so the coroutine never dereferences binding
        // later.
        val nativeView = binding!!.nativeView
        viewLifecycleOwner.lifecycleScope.launch {
            showNativeAd(
                nativeView,
                this@FrameFragment,
                "native_preview",
                null
            )
        }
    }

    override fun setupListeners() {
        binding!!.run {
            imgBack.apply {
                setOnSafeClickListener { findNavController().popBackStack() }
            }

            // Only updates the field; nothing is saved until done is clicked.
            numberPicker.setOnValueChangedListener { _, _, newValue ->
                fps = newValue
            }

            // Saves the latest picker value; for example, scrolling to 12 and then clicking done
            // saves 12.
            btnDone.setOnSafeClickListener { getViewModel().saveFps(fps) }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Logged on each attach, before the view is created.
        eventLogger().logEvent("pj_fps_view", null)
    }
}
