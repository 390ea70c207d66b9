/*
 * Displays a finished GIF or MP4 whose path and title come from navigation arguments, with a
 * native ad underneath and, when the arguments ask for it, a success dialog on top. Both dialogs
 * are created in onAttach and dismissed and dropped in onDestroyView, so setupViews can rely on
 * them being present. Video playback follows the fragment, pausing in onPause and restarting in
 * onResume. Button taps route to separate handlers, and a gallery picker launcher is registered
 * for content picking.
 */
package com.norribex.draw.animation.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import base.BaseBindingFragment
import com.bumptech.glide.Glide
import com.norribex.admodule.manager.NativeFixedTemplate
import com.norribex.draw.animation.R
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentResultBinding
import dialog.MovieDialogFragment
import dialog.SuccessDialogFragment
import extensions.setOnSingleClickListener
import fragments.ResultInfo
import kotlinx.coroutines.launch
import utils.nativeAdConfig
import utils.showNativeAd
import viewmodel.AdViewModel
import viewmodel.ResultViewModel
import java.io.File

@AndroidEntryPoint
class ResultFragment : BaseBindingFragment<FragmentResultBinding>() {
    /**
     * Scoped to this fragment, while the AdViewModel below is shared with the host activity and
     * its other fragments.
     */
    private val viewModel: ResultViewModel by viewModels()
    private val resultInfoHolder: ResultInfo by navArgs()
    private var successDialog: SuccessDialogFragment? = null
    private var movieDialog: MovieDialogFragment? = null
    private var lastIndex = -1
    private val adViewModel: AdViewModel by activityViewModels()
    override fun createBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentResultBinding {
        return FragmentResultBinding.inflate(layoutInflater, viewGroup, false)
    }

    override fun onBindingReady() {
        super.onBindingReady()
        // Runs in the view's lifecycle scope, so observation stops when the view is destroyed, not
        // when the fragment is.
        viewLifecycleOwner.lifecycleScope.launch {
            observeViewModel()
        }
    }

    override fun setupListeners() {
        with(binding) {
            binding.imgHome.setOnSingleClickListener {
                onHomeClick()
            }
            binding.imgShare.setOnSingleClickListener {
                onShareClick()
            }
            binding.imgCreate.setOnSingleClickListener {
                onCreateClick()
            }
            binding.btnDownload.setOnSingleClickListener {
                onDownloadClick()
            }
        }

    }

    override fun setupViews() {
        // The extension is upper-cased and compared with string resources, e.g. "clip.gif" gives
        // "GIF"; an extension matching neither leaves both views hidden.
        val file = File(getResultInfo().resultPath)
        val type = file.extension.uppercase()
        if (type == getString(R.string.gif)) {
            val imageView = binding.imageView
            imageView.isVisible = true
            Glide.with(imageView)
                .asGif()
                .load(getResultInfo().resultPath)
                .into(imageView)
        } else if (type == getString(R.string.mp4)) {
            val view = binding.videoView
            view.isVisible = true
            // The authority is the package name plus ".fileprovider"; if no provider with that
            // authority is declared, getUriForFile throws IllegalArgumentException.
            view.setVideoURI(
                FileProvider.getUriForFile(
                    view.context,
                    view.context.packageName + ".fileprovider",
                    File(getResultInfo().resultPath)
                )
            )
            view.start()
            // Looping can only be set on the MediaPlayer handed over once preparation finishes, so
            // it is set here rather than before start.
            view.setOnPreparedListener { mp ->
                mp.isLooping = true
            }
        }
        var nativeAdContainer = binding.nativeView
        showNativeAd(
            "native_result",
            nativeAdContainer,
            NativeFixedTemplate.Style4(nativeAdConfig())
        )
        binding.title.text = getResultInfo().title

        // The dialog is added only when it is not already showing, so a second setupViews does not
        // stack copies; commitAllowingStateLoss lets the add go through even after state has been
        // saved.
        if (getResultInfo().isShow) {
            successDialog?.let {
                if (!it.isShowing) {
                    childFragmentManager.beginTransaction()
                        .add(it, "SuccessDialog")
                        .commitAllowingStateLoss()
                }
            }
            // The dismiss callback is attached after the add, which is enough because dismissal
            // can only happen later.
            successDialog?.run {
                onDismissed = { onSuccessDialogDismissed() }
            }
        }
    }


    fun getResultInfo(): ResultInfo {
        return resultInfoHolder
    }

    fun getAdViewModel(): AdViewModel {
        return adViewModel
    }

    override fun getViewModel(): ResultViewModel {
        return viewModel
    }

    /**
     * Does nothing without an activity; must be called while the view exists, because
     * viewLifecycleOwner throws otherwise.
     */
    fun startMovieLoad() {
        activity?.let { act ->
            viewLifecycleOwner.lifecycleScope.launch {
                loadMovie(act)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fresh dialog instances with empty argument bundles are made on each attach, so
        // setupViews sees non-null dialogs.
        successDialog = SuccessDialogFragment().apply { arguments = Bundle(0) }
        movieDialog = MovieDialogFragment().apply { arguments = Bundle(0) }
        analytics.logEvent("make_movie_view", null)
    }

    /**
     * Visible dialogs are dismissed and the references cleared before super, so no dialog outlives
     * this view.
     */
    override fun onDestroyView() {
        successDialog?.let {
            if (it.isVisible)
                it.dismiss()
        }
        successDialog = null
        movieDialog?.let {
            if (it.isVisible)
                it.dismiss()
        }
        movieDialog = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // The video view is visible only for MP4 results, so GIF results skip pausing and
        // resuming.
        if (binding.videoView.isVisible)
            binding.videoView.pause()
    }

    override fun onResume() {
        super.onResume()
        if (binding.videoView.isVisible)
            binding.videoView.start()
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is
     * constructed, before it is created, as the Activity Result API requires.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> onGalleryResult(uri) }
}
