/*
 * Frame-rate screen that starts a background job to load frames, either from resources at
 * args.frame or from a template's paths at its default rate. It lets the user pick a rate from 1
 * to 25 on a NumberPicker. fps is shared by every step: it starts at 10, is set by
 * collectWhenViewCreated and reset on each resume. The picker also updates it and passes the value
 * to the view model. The view binding is built by hand in onCreateView and released in
 * onDestroyView, and an ad coroutine is launched for the native view on each resume.
 */
package com.norribex.jaltanor.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import com.norribex.jaltanor.R
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import com.norribex.jaltanor.ui.custom.timepicker.NumberPicker
import databinding.FragmentFrameBinding
import app.state.ProgressLoadingData
import app.elsato.FrameClickHandler
import app.elsato.FrameFragmentArgs
import app.elsato.FrameLifecycleCoroutine
import animation.FlowViewModel
import animation.HomeViewModel2
import animation.LoadResourceFramesJob
import animation.LoadPathBitmapsJob
import animation.run
import helpers.setOnClickAction as click
import kotlinx.coroutines.Dispatchers
import analytics.AnalyticsTracker as EventTracker
import kotlinx.coroutines.launch
import app.ads.ui.HiltAdFragment
import app.ads.ui.ResumedNativeAdCoroutine

class FrameFragment : HiltAdFragment() {
    internal var binding: FragmentFrameBinding? = null
    /**
     * Fragment-scoped view model, exposed to HiltAdFragment through the viewModel override below.
     */
    private val frameViewModel by viewModels<FlowViewModel>()
    internal val args by navArgs<FrameFragmentArgs>()
    /**
     * Holds 10 only until collectWhenViewCreated replaces it.
     */
    internal var fps: Int = 10
    internal val adViewModel: HomeViewModel2 by activityViewModels()


    override val viewModel: FlowViewModel get() = frameViewModel

    override fun collectWhenViewCreated() {
        super.collectWhenViewCreated()
        adViewModel.updateProgress(ProgressLoadingData)
        // A null templateFrame selects resource frames at args.frame. Otherwise the template's
        // bitmaps load and fps takes its fpsDefault, so args.frame 12 with fpsDefault 15 gives fps
        // 15 here.
        if (args.templateFrame == null) {
            val viewModel = viewModel
            // The job plays the frames at the requested rate, the one fps takes next.
            val job = LoadResourceFramesJob(viewModel, args.frame, null)
            // Launched in viewModelScope on Dispatchers.Default, so loading runs off the main
            // thread and outlives a destroyed view.
            viewModel.viewModelScope.launch(Dispatchers.Default) { job.run() }
            fps = args.frame
        } else {
            val viewModel = viewModel
            val templateFrame = args.templateFrame!!
            viewModel.viewModelScope.launch(Dispatchers.Default) {
                LoadPathBitmapsJob(viewModel, templateFrame, null).run()
            }
            fps = templateFrame.fpsDefault
        }
        // Tied to the view lifecycle scope, so it is cancelled along with the view.
        viewLifecycleOwner.lifecycleScope.launch { FrameLifecycleCoroutine(this@FrameFragment) }
    }

    override fun onViewCreatedExtra() {
        // Assumes onCreateView has set binding; the !! throws otherwise.
        with(binding!!) {
            (imgBack as AppCompatImageView).click(FrameClickHandler(this@FrameFragment, 0))
            // The picked rate replays the frames at that rate.
            (numberPicker as NumberPicker).setOnValueChangedListener { _, _, value ->
                fps = value
                // fps is updated before the view model, so after each change both hold the picked
                // value.
                viewModel.updateFrameForView(value)
            }
            (btnDone as AppCompatButton).click(FrameClickHandler(this@FrameFragment, 1))
        }
    }

    override fun onResumeExtra() {
        with(binding!!) {
            (nativeView as CustomNativeView).setBackgroundNative(R.drawable.placeholder)
            // Every resume resets fps to args.frame, even with a template, so the 15 from the
            // example above becomes 12 and any earlier pick is dropped.
            fps = args.frame
            // A template gets the select_frames and done strings; without one the screen uses
            // set_fps and next.
            if (args.templateFrame != null) {
                (title as AppCompatTextView).text = getString(R.string.select_frames)
                (btnDone as AppCompatButton).text = getString(R.string.done)
            } else {
                (title as AppCompatTextView).text = getString(R.string.set_fps)
                (btnDone as AppCompatButton).text = getString(R.string.next)
            }
            (numberPicker as NumberPicker).apply {
                // The picker spans 1 to 25 and opens on the reset fps.
                minValue = 1
                maxValue = 25
                value = fps
            }
            val adView = nativeView
            // Stores the native view in the inherited nativeAdView field before the ad coroutine
            // starts with the native_preview placement.
            nativeAdView = adView
            // Uses the fragment's lifecycleScope, not the view's, so it lives until the fragment
            // is destroyed.
            lifecycleScope.launch {
                ResumedNativeAdCoroutine(this@FrameFragment, adView, "native_preview")()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Logged on each attach, before the view is created.
        EventTracker.logEvent(context, "pj_fps_view", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_frame, container, false)
        // Eleven children are checked in order and six are kept; missingId always names the one
        // being checked, so the exception reports the first absent view.
        var missingId = R.id.btn_done
        val btnDone = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatButton?
        if (btnDone != null) {
            missingId = R.id.number_picker
            val numberPicker = ViewBindings.findChildViewById<View>(view, missingId) as NumberPicker?
            if (numberPicker != null) {
                missingId = R.id.img_fps_left
                if ((ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageView?) != null) {
                    missingId = R.id.img_fps_right
                    if ((ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageView?) != null) {
                        missingId = R.id.img_back
                        val imgBack = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageView?
                        if (imgBack != null) {
                            missingId = R.id.img_frame
                            val imgFrame = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatImageView?
                            if (imgFrame != null) {
                                missingId = R.id.layout_fps
                                if ((ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout?) != null) {
                                    missingId = R.id.layout_native
                                    if ((ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout?) != null) {
                                        missingId = R.id.native_view
                                        val nativeView = ViewBindings.findChildViewById<View>(view, missingId) as CustomNativeView?
                                        if (nativeView != null) {
                                            missingId = R.id.tv_fps
                                            if ((ViewBindings.findChildViewById<View>(view, missingId) as AppCompatTextView?) != null) {
                                                missingId = R.id.tv_title
                                                val tvTitle = ViewBindings.findChildViewById<View>(view, missingId) as AppCompatTextView?
                                                if (tvTitle != null) {
                                                    val root = view as ConstraintLayout
                                                    binding = FragmentFrameBinding(
                                                        root, btnDone, numberPicker, imgBack,
                                                        imgFrame, nativeView, tvTitle
                                                    )
                                                    return root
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
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the view model's navigation state before binding is dropped with the view.
        viewModel.clearNavigation()
        binding = null
    }
}
