package com.norribex.jaltanor.ui.fragment

import analytics.AnalyticsTracker
import app.ads.ui.HiltAdFragment
import com.bumptech.glide.Glide
import com.norribex.jaltanor.R
import databinding.CropBinding
import app.taltaza.RateDialogFragment
import app.taltaza.ThanksDialogFragment
import helper.AdHelper
import app.elsato.ResultFragmentArgs
import viewbinding.BannerBinding
import animation.HomeViewModel2
import animation.TemplateViewModel
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_SEND
import android.content.Intent.EXTRA_EMAIL
import android.content.Intent.EXTRA_TEXT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Z_2
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch
import w5.v0_2

class ResultFragment : HiltAdFragment<TemplateViewModel>() {

    private val movieViewModel: TemplateViewModel by viewModels()
    private val resultViewModel: ResultFragmentArgs by navArgs()

    private val resultMovieViewModel: HomeViewModel2 by activityViewModels()
    private var selectedIndex = -1
    private var binding: CropBinding? = null

    private var successDialog: ThanksDialogFragment? = null
    private var loadingDialog: RateDialogFragment? = null

    override fun initData() {
        super.initData()
        viewLifecycleOwner.lifecycleScope.launch {
        }
    }

    private val mediaPicker = registerForActivityResult(
        Z_2(3)
    ) { result ->

    }

    override fun initViews() {
        with(binding!!) {
            AdHelper.setOnSafeClickListener(
                imgHome, {
                    findNavController().navigate(
                        ResultFragmentDirections.actionResultFragmentToFilterFragment()
                    )
                }
            )
            AdHelper.setOnSafeClickListener(
                imgShare, {
                    val path = resultViewModel.path
                    // The extension is uppercased with Locale.ROOT so the match against the format
                    // string does not depend on the device locale. Under a Turkish locale, "gif"
                    // would otherwise become "GİF" and fail to match.
                    val extension = File(path).extension.uppercase(Locale.ROOT)
                    requireContext().shareFile(
                        filePath = path, mimeType = if (extension == getString(R.string.gif_file_format)) "image/gif" else "video/mp4"
                    )
                }
            )
            AdHelper.setOnSafeClickListener(
                imgCreate, {
                    findNavController().navigate(
                        ResultFragmentDirections.actionResultFragmentToCropFragment(
                            null,
                            args = null
                        )
                    )
                }
            )
            AdHelper.setOnSafeClickListener(
                btnDownload, {
                    // A second tap while the dialog is visible returns early, so the same dialog
                    // instance is not added again.
                    if (loadingDialog != null) {
                        if (loadingDialog!!.isVisible) return@setOnSafeClickListener
                    }
                    // The style is applied before show, because DialogFragment reads it when it
                    // creates its dialog.
                    loadingDialog?.setStyle(
                        DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogNoAnimation
                    )
                    loadingDialog?.show(childFragmentManager, "loading_dialog")
                }
            )
        }
    }

    override fun loadNativeAd() {
        // A file that matches neither format leaves both imgResult and videoView hidden.
        val format = File(resultViewModel.path).extension.uppercase(Locale.ROOT)
        binding!!.run {
            if (format == getString(R.string.gif_file_format)) {
                imgResult.visibility = View.VISIBLE
                Glide.with(imgResult).asGif()
                    .load(resultViewModel.path)
                    .into(imgResult)
            } else if (format == getString(R.string.video_file_format)) {
                videoView.visibility = View.VISIBLE
                // The video is played through a FileProvider content URI. The authority is
                // packageName plus ".fileprovider", and it must match a declared provider or
                // getUriForFile throws IllegalArgumentException.
                videoView.setVideoURI(
                    FileProvider.getUriForFile(
                        /* context = */ videoView.context,
                        /* authority = */ videoView.context.packageName + ".fileprovider",
                        /* file = */ File(resultViewModel.path)
                    )
                )
                videoView.start()
                // Looping is switched on once the media is prepared, so playback repeats until
                // paused.
                videoView.setOnPreparedListener { mp ->
                    mp.isLooping = true;
                }
            }
        }
        binding!!.run {
            val title = resultViewModel.action
            txtTitle.text = title
            loadBanner(banner.root, "banner_detail")
            if (resultViewModel.isShowDialog) {
                // The dialog is only added when not already showing. Committing with state loss
                // allowed avoids an IllegalStateException if this runs after the instance state
                // was saved.
                successDialog?.takeIf { !it.isShowing }?.let { childFragmentManager.commit(allowStateLoss = true) { add(it, "SuccessDialog") } }
                // Only a true request opens the chooser with a prefilled plain-text report. False
                // does nothing.
                successDialog?.onRateLowListener = { isRequest ->
                    if(isRequest) {
                        val intent = Intent().apply {
                            action = ACTION_SEND
                            type = "text/plain"
                            putExtra(
                                EXTRA_TEXT,
                                "user report"
                            )
                            putExtra(
                                EXTRA_EMAIL,
                                arrayOf("feedback@mail.example")
                            )
                        }
                        startActivity(
                            Intent.createChooser(
                                intent,
                                "dsdsd"
                            )
                        )
                    }
                }
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The dialogs are created once per attach, while onDestroyView clears them. If the view is
        // recreated without a new attach, both stay null and every ?. call on them is skipped.
        successDialog = ThanksDialogFragment().apply {
            arguments = Bundle(0)
        }
        loadingDialog = RateDialogFragment().apply {
            arguments = Bundle(0)
        }
        // This event is logged on every attach, not on every view creation.
        AnalyticsTracker.logEvent(context, "make_movie_view", null)
    }

    /**
     * The base class receives the fragment-scoped view model, not the activity-scoped
     * resultMovieViewModel.
     */
    override fun getViewModel(): TemplateViewModel = movieViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558490, container, false)
        // Each required child is looked up in turn; the first one missing is reported
        var missingId = 2131361983
        val bannerView = v0_2.k(2131361983, view) as View?
        if (bannerView != null) {
            val banner = BannerBinding(bannerView as LinearLayoutCompat, 7)
            missingId = 2131362013
            val btnDownload = v0_2.k(2131362013, view) as AppCompatButton?
            if (btnDownload != null) {
                missingId = 2131362207
                val imgCreate = v0_2.k(2131362207, view) as AppCompatImageView?
                if (imgCreate != null) {
                    missingId = 2131362216
                    val imgResult = v0_2.k(2131362216, view) as AppCompatImageView?
                    if (imgResult != null) {
                        missingId = 2131362217
                        val imgHome = v0_2.k(2131362217, view) as AppCompatImageView?
                        if (imgHome != null) {
                            missingId = 2131362231
                            val imgShare = v0_2.k(2131362231, view) as AppCompatImageView?
                            if (imgShare != null) {
                                missingId = 2131362268
                                if ((v0_2.k(2131362268, view) as ConstraintLayout?) != null) {
                                    missingId = 2131362829
                                    val txtTitle = v0_2.k(2131362829, view) as AppCompatTextView?
                                    if (txtTitle != null) {
                                        missingId = 2131362851
                                        val videoView = v0_2.k(2131362851, view) as VideoView?
                                        if (videoView != null) {
                                            // The root view must itself be a ConstraintLayout.
                                            // binding is assigned only after every child is found,
                                            // so a missing view leaves it null and the method
                                            // throws.
                                            val layout = view as ConstraintLayout
                                            binding = CropBinding(
                                                layout, banner, btnDownload, imgCreate,
                                                imgResult, imgHome, imgShare, txtTitle, videoView
                                            )
                                            return layout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The id is turned into its full resource name so the exception identifies the missing
        // view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Only visible dialogs are dismissed before their references are dropped. binding is
        // cleared last.
        successDialog?.takeIf { it.isVisible }?.dismiss()
        successDialog = null
        loadingDialog?.takeIf { it.isVisible }?.dismiss()
        loadingDialog = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Only a visible videoView, meaning the result is a video, is paused here and restarted in
        // onResume. binding must still be set between onResume and onPause.
        if (binding!!.videoView.isVisible) {
            binding!!.videoView.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (binding!!.videoView.isVisible) {
            binding!!.videoView.start()
        }
    }
}
