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
import com.norribex.jaltanor.R
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import com.norribex.jaltanor.ui.custom.timepicker.NumberPicker
import D2.FragmentFrameBinding
import B2.ProgressLoadingData
import X2.FrameClickHandler
import X2.FrameFragmentArgs
import X2.FrameLifecycleCoroutine
import animation.FlowViewModel
import animation.HomeViewModel2
import animation.LoadResourceFramesJob
import animation.LoadPathBitmapsJob
import a.click
import D8.CoroutineDispatchers
import e2.EventTracker
import kotlinx.coroutines.launch
import app.ads.ui.HiltAdFragment
import app.ads.ui.ResumedNativeAdCoroutine
import O8.FullScreenCallbackFactory
import w5.ViewLookup

class FrameFragment : HiltAdFragment() {
    /**
     * Valid from onCreateView until onDestroyView clears it; the !! reads below rely on that
     * window.
     */
    private var _binding: FragmentFrameBinding? = null
    private val frameViewModel by viewModels<FlowViewModel>()
    private val args by navArgs<FrameFragmentArgs>()
    /**
     * Defaults to 10 until collectWhenViewCreated or onResumeExtra overwrite it from the
     * arguments.
     */
    private var fps: Int = 10
    private val adViewModel: HomeViewModel2 by activityViewModels()


    override fun getViewModel(): FlowViewModel {
        return frameViewModel
    }

    override fun collectWhenViewCreated() {
        super.collectWhenViewCreated()
        adViewModel.updateProgress(ProgressLoadingData.instance)
        // Without a template frame, frames are loaded from resources. With one, the bitmaps come
        // from its paths. Both loads run on the background dispatcher in viewModelScope, which
        // outlives the view.
        if (args.templateFrame == null) {
            val viewModel = getViewModel()
            // fps is passed before it is reassigned on the next statement, so this job receives
            // the value held until then (10 on the first call).
            viewModel.viewModelScope.launch(
                CoroutineDispatchers.background,
                block = LoadResourceFramesJob(viewModel, fps, null)
            )
            fps = args.frame
        } else {
            val viewModel = getViewModel()
            // Non-null here by the branch condition.
            val templateFrame = args.templateFrame!!
            viewModel.viewModelScope.launch(
                CoroutineDispatchers.background,
                block = LoadPathBitmapsJob(viewModel, templateFrame, null)
            )
            // The template's default fps applies only until onResumeExtra resets fps from
            // args.frame.
            fps = templateFrame.fpsDefault
        }
        // Tied to the view lifecycle and cancelled in onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch(block = FrameLifecycleCoroutine(this, null))
    }

    override fun onViewCreatedExtra() {
        with(_binding!!) {
            (imgBack as AppCompatImageView).click(FrameClickHandler(this@FrameFragment, 0))
            (numberPicker as NumberPicker).setOnValueChangedListener(FullScreenCallbackFactory(this@FrameFragment, 5))
            (btnDone as AppCompatButton).click(FrameClickHandler(this@FrameFragment, 1))
        }
    }

    override fun onResumeExtra() {
        with(_binding!!) {
            (nativeView as CustomNativeView).setBackgroundNative(R.drawable.placeholder)
            // Runs on every resume, replacing the value set in collectWhenViewCreated, so the
            // picker always starts at args.frame.
            fps = args.frame
            // The template flow selects frames and finishes with "done"; otherwise the user sets
            // fps and continues with "next".
            if (args.templateFrame != null) {
                (title as AppCompatTextView).text = getString(R.string.select_frames)
                (btnDone as AppCompatButton).text = getString(R.string.done)
            } else {
                (title as AppCompatTextView).text = getString(R.string.set_fps)
                (btnDone as AppCompatButton).text = getString(R.string.next)
            }
            (numberPicker as NumberPicker).apply {
                // The fps picker allows 1..25. The bounds are set before the value.
                minValue = 1
                maxValue = 25
                value = fps
            }
            val adView = nativeView as CustomNativeView
            // Stored before the load coroutine starts so the coroutine and the base fragment refer
            // to the same view.
            nativeAdView = adView
            // Launched in the fragment's lifecycleScope rather than the view's, and a new
            // coroutine starts on each resume.
            lifecycleScope.launch(
                block = ResumedNativeAdCoroutine(this@FrameFragment, adView, "native_preview", null)
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Logged once per attach, not once per resume.
        EventTracker.logEvent(context, "pj_fps_view", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_frame, container, false)
        // missingId follows each lookup so the exception names the first missing view. Several of
        // these views are required but not kept in the binding.
        var missingId = R.id.btn_done
        val btnDone = ViewLookup.findChildView(missingId, view) as AppCompatButton?
        if (btnDone != null) {
            missingId = R.id.number_picker
            val numberPicker = ViewLookup.findChildView(missingId, view) as NumberPicker?
            if (numberPicker != null) {
                missingId = R.id.img_fps_left
                if ((ViewLookup.findChildView(missingId, view) as AppCompatImageView?) != null) {
                    missingId = R.id.img_fps_right
                    if ((ViewLookup.findChildView(missingId, view) as AppCompatImageView?) != null) {
                        missingId = R.id.img_back
                        val imgBack = ViewLookup.findChildView(missingId, view) as AppCompatImageView?
                        if (imgBack != null) {
                            missingId = R.id.img_frame
                            val imgFrame = ViewLookup.findChildView(missingId, view) as AppCompatImageView?
                            if (imgFrame != null) {
                                missingId = R.id.layout_fps
                                if ((ViewLookup.findChildView(missingId, view) as ConstraintLayout?) != null) {
                                    missingId = R.id.layout_native
                                    if ((ViewLookup.findChildView(missingId, view) as ConstraintLayout?) != null) {
                                        missingId = R.id.native_view
                                        val nativeView = ViewLookup.findChildView(missingId, view) as CustomNativeView?
                                        if (nativeView != null) {
                                            missingId = R.id.tv_fps
                                            if ((ViewLookup.findChildView(missingId, view) as AppCompatTextView?) != null) {
                                                missingId = R.id.tv_title
                                                val tvTitle = ViewLookup.findChildView(missingId, view) as AppCompatTextView?
                                                if (tvTitle != null) {
                                                    val root = view as ConstraintLayout
                                                    _binding = FragmentFrameBinding(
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
        // Released on every view destruction while the view model itself survives, and before the
        // binding is dropped.
        getViewModel().release()
        _binding = null
    }
}
