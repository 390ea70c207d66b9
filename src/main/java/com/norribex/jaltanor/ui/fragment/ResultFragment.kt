/*
 * Shows a finished media file whose path, title and dialog flag come from navigation arguments: a
 * GIF through Glide or a looping video in a VideoView, picked by file extension. onAttach creates
 * the two dialogs, onCreateView builds the binding by hand, initViews wires four buttons to
 * ResultClickHandler, and loadNativeAd renders the media, title, banner and optional success
 * dialog. The binding and dialogs are nullable and are cleared in onDestroyView, so each binding!!
 * relies on running between onCreateView and onDestroyView. The mediaPicker launcher saves the
 * file on the IO dispatcher once the permission is granted.
 */
package com.norribex.jaltanor.ui.fragment

import analytics.AnalyticsTracker
import app.ads.ui.HiltAdFragment
import com.bumptech.glide.Glide
import com.norribex.jaltanor.R
import databinding.CropBinding
import app.taltaza.RateDialogFragment
import app.taltaza.ThanksDialogFragment
import ext.ClickExt
import app.elsato.ResultClickHandler
import app.elsato.ResultDismissAction
import app.elsato.ResultFragmentLoader
import animation.SaveMediaFileJob
import animation.run
import app.elsato.ResultFragmentArgs
import banner.BannerBinding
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
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.Dispatchers
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch

class ResultFragment : HiltAdFragment() {

    private val movieViewModel: TemplateViewModel by viewModels()
    /**
     * Navigation arguments read lazily through navArgs; path, name and isShowDialog are used
     * below.
     */
    internal val resultViewModel: ResultFragmentArgs by navArgs()

    /** The app's progress (the activity's loading overlay). */
    internal val resultMovieViewModel: HomeViewModel2 by activityViewModels()
    internal var selectedIndex = -1
    /**
     * Set only at the end of a successful onCreateView and nulled in onDestroyView; each binding!!
     * in this class assumes it runs inside that window.
     */
    internal var binding: CropBinding? = null

    /**
     * Both dialogs are created in onAttach and dismissed and dropped in onDestroyView.
     */
    internal var successDialog: ThanksDialogFragment? = null
    internal var loadingDialog: RateDialogFragment? = null

    /** A low rating's feedback request (the rate prompt's submit hands it on). */
    internal var onRateLowListener: (Boolean) -> Unit = {}

    override fun initData() {
        super.initData()
        // Launched on the view's lifecycle scope, so the loader is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ResultFragmentLoader(this@ResultFragment, null).run()
        }
    }

    /**
     * Registered as a field initializer, so registration happens while the fragment is
     * constructed, before it is created, which AndroidX requires of registerForActivityResult.
     */
    internal val mediaPicker = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { result ->
        // With the storage permission granted, the file is saved (API 29 and below).
        if (result) {
            val filePath = resultViewModel.path
            // Runs on the ViewModel's scope rather than the view's, so the save keeps going after
            // the view is destroyed and stops only when the ViewModel is cleared; a denied
            // permission skips it.
            viewModel.viewModelScope.launch(Dispatchers.IO) { SaveMediaFileJob(viewModel, filePath).run() }
        }
    }

    override fun initViews() {
        with(binding!!) {
            // The integer from 0 to 3 tells the single handler class which of the four buttons was
            // tapped.
            ClickExt.setSafeOnClickListener(imgHome, ResultClickHandler(this@ResultFragment, 0))
            ClickExt.setSafeOnClickListener(imgShare, ResultClickHandler(this@ResultFragment, 1))
            ClickExt.setSafeOnClickListener(imgCreate, ResultClickHandler(this@ResultFragment, 2))
            ClickExt.setSafeOnClickListener(btnDownload, ResultClickHandler(this@ResultFragment, 3))
        }
    }

    override fun loadNativeAd() {
        // Uppercased with Locale.ROOT so the comparison does not depend on the device locale;
        // "clip.gif" yields "GIF". An extension that matches neither format string leaves both
        // media views untouched.
        val format = File(resultViewModel.path).extension.uppercase(Locale.ROOT)
        binding!!.run {
            if (format == getString(R.string.gif_file_format)) {
                imgResult.visibility = View.VISIBLE
                Glide.with(imgResult).asGif()
                    .load(resultViewModel.path)
                    .into(imgResult)
            } else if (format == getString(R.string.video_file_format)) {
                videoView.visibility = View.VISIBLE
                // The file is turned into a content URI through FileProvider; getUriForFile throws
                // IllegalArgumentException if no provider with this authority covers the path.
                videoView.setVideoURI(
                    FileProvider.getUriForFile(
                        /* context = */ videoView.context,
                        /* authority = */ videoView.context.packageName + ".fileprovider",
                        /* file = */ File(resultViewModel.path)
                    )
                )
                videoView.start()
                // Preparation is asynchronous and is reported on the main thread, so setting the
                // listener right after start still catches it; looping makes the result replay
                // without end.
                videoView.setOnPreparedListener { mp ->
                    mp.isLooping = true;
                }
            }
        }
        binding!!.run {
            val title = resultViewModel.name
            txtTitle.text = title
            showBannerAd(banner.root, "banner_detail")
            if (resultViewModel.isShowDialog) {
                // Added only when not already showing, and committed with state loss allowed so
                // the commit does not throw after the state has been saved.
                successDialog?.takeIf { !it.isShowing }?.let { childFragmentManager.commit(allowStateLoss = true) { add(it, "SuccessDialog") } }
                successDialog?.onDismissAction = ResultDismissAction(this@ResultFragment, 1)
                // Replaced only when the dialog flag is set; otherwise the default no-op lambda
                // stays and a low rating does nothing here.
                onRateLowListener = { isRequest ->
                    if(isRequest) {
                        // A plain-text ACTION_SEND with the feedback address in EXTRA_EMAIL;
                        // wrapping it in a chooser lets the user pick the sending app. A false
                        // argument sends nothing.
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
        // Each dialog gets an empty arguments Bundle with zero initial capacity.
        successDialog = ThanksDialogFragment().apply {
            arguments = Bundle(0)
        }
        loadingDialog = RateDialogFragment().apply {
            arguments = Bundle(0)
        }
        // Logged on every attach, so a fragment that is detached and attached again logs it again.
        AnalyticsTracker.logEvent(context, "make_movie_view", null)
    }

    /**
     * The base class's viewModel is backed by the fragment-scoped TemplateViewModel, which is also
     * the scope the mediaPicker save runs on.
     */
    override val viewModel: TemplateViewModel get() = movieViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container; the fragment manager attaches the returned
        // root.
        val view = inflater.inflate(R.layout.fragment_result, container, false)
        // Each required child is looked up in turn; the first one missing is reported
        var missingId = R.id.banner_container
        // Before each lookup missingId is set to the view being checked, so falling through
        // reports that view: a missing imgCreate leaves missingId at R.id.imgCreate.
        val bannerView = ViewBindings.findChildViewById<View>(view, R.id.banner_container) as View?
        if (bannerView != null) {
            val banner = BannerBinding(bannerView as LinearLayoutCompat, 7)
            missingId = R.id.btnDownload
            val btnDownload = ViewBindings.findChildViewById<View>(view, R.id.btnDownload) as AppCompatButton?
            if (btnDownload != null) {
                missingId = R.id.imgCreate
                val imgCreate = ViewBindings.findChildViewById<View>(view, R.id.imgCreate) as AppCompatImageView?
                if (imgCreate != null) {
                    missingId = R.id.imgResult
                    val imgResult = ViewBindings.findChildViewById<View>(view, R.id.imgResult) as AppCompatImageView?
                    if (imgResult != null) {
                        missingId = R.id.imgHome
                        val imgHome = ViewBindings.findChildViewById<View>(view, R.id.imgHome) as AppCompatImageView?
                        if (imgHome != null) {
                            missingId = R.id.imgShare
                            val imgShare = ViewBindings.findChildViewById<View>(view, R.id.imgShare) as AppCompatImageView?
                            if (imgShare != null) {
                                missingId = R.id.layoutResult
                                // layoutResult must exist but is not kept in the binding.
                                if ((ViewBindings.findChildViewById<View>(view, R.id.layoutResult) as ConstraintLayout?) != null) {
                                    missingId = R.id.tvTitle
                                    val txtTitle = ViewBindings.findChildViewById<View>(view, R.id.tvTitle) as AppCompatTextView?
                                    if (txtTitle != null) {
                                        missingId = R.id.videoView
                                        val videoView = ViewBindings.findChildViewById<View>(view, R.id.videoView) as VideoView?
                                        if (videoView != null) {
                                            // The root is cast to ConstraintLayout, so a different
                                            // root type throws ClassCastException.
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
        // getResourceName returns the full "package:type/entry" name, which makes the error
        // message name the missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dismissed only while visible, then released so no dialog is kept past the view.
        successDialog?.takeIf { it.isVisible }?.dismiss()
        successDialog = null
        loadingDialog?.takeIf { it.isVisible }?.dismiss()
        loadingDialog = null
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Runs after onCreateView and before onDestroyView, so binding is set; only a video made
        // VISIBLE is paused here and restarted in onResume.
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
