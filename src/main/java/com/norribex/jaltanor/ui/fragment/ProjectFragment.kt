/*
 * Lets the user name a project, pick a background from a colour, a gallery image or a camera photo
 * cropped to 1:1, choose GIF or MP4 output, and create it. onCreateView binds the views by hand
 * into a binding cleared in onDestroyView. collectWhenViewCreated collects from the fragment's
 * CanvasViewModel and the activity-wide HomeViewModel2 into the fields background and imagePath
 * and into the preview image. Pictures from the gallery or camera go through a crop dialog, whose
 * bitmap is saved to the shared view model and comes back through its result flow. Create either
 * exports or navigates away, depending on isProUser. When the view is destroyed, the chosen format
 * is passed back to the shared view model.
 */
package com.norribex.jaltanor.ui.fragment

import analytics.AnalyticsTracker
import android.content.Context
import android.graphics.Color
import android.os.Environment
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import animation.CanvasViewModel
import animation.HomeViewModel2
import app.ads.ui.HiltAdFragment
import app.elsato.ActionProjectToMain
import app.elsato.ProjectFragmentArgs
import app.elsato.ColorSwatchBitmapUpdater
import app.taltaza.ColorPickerDialog
import app.taltaza.CropImageFragment
import banner.BannerBinding
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.model.Background
import databinding.ProjectBinding
import helpers.setOnClickAction as setOnClick
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.File

class ProjectFragment : HiltAdFragment() {

    private var _binding: ProjectBinding? = null
    internal val binding: ProjectBinding get() = _binding!!

    /**
     * Filled from the shared text flow and passed with background when the frame layout is tapped.
     */
    private var imagePath = ""
    /**
     * Set just before the camera is launched and read back in the camera result callback.
     */
    private var imageUri: Uri? = null
    private val layers = ArrayList<Any>()
    /**
     * Holds only "GIF" or "MP4", set from the dropdown; used for export and saved in
     * onDestroyView.
     */
    private var exportFormat = "GIF"
    private var background: Background? = null
    internal val projectViewModel: CanvasViewModel by viewModels()
    val sharedViewModel: HomeViewModel2 by activityViewModels()
    /**
     * Sent to the crop dialog under "RATIO".
     */
    private val defaultRatio = "1:1"
    private val args: ProjectFragmentArgs by navArgs()
    // The premium state every gate reads (AdController.isVip, written by BillingHelper).
    private val isProUser by lazy {
        adManager?.isVip() == true
    }

    /**
     * Starts as an 8-digit ARGB string; after a pick it holds 6 hex digits with no alpha. It is
     * passed to the colour picker as its starting colour.
     */
    internal var backgroundColor = "#FF000000"

    /**
     * Result launchers are registered as fields because registration has to happen while the
     * fragment is being created. GetContent yields null when the user cancels, and the type check
     * skips that case.
     */
    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { pickedUri ->
        if (pickedUri is Uri) {
            showCropDialog(pickedUri)
        }
    }

    /**
     * TakePicture reports only success; the image itself is in the file behind imageUri.
     */
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success == true) {
                imageUri?.let { showCropDialog(it) }
            }
        }


    override fun collectWhenViewCreated() {
        super.collectWhenViewCreated()
        // Each collector runs in the view's lifecycle scope, so it stops when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            projectViewModel.selectedImageUri.collect { uri ->
                binding.imgImage.setImageURI(uri)
            }
        }
        // What the background screen downloaded, and the canvas picture, come back through the
        // shared view model.
        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.errorStateFlow.collect { background = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            sharedViewModel.textStateFlow.collect { imagePath = it }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A null bitmap is ignored, so clearing the shared bitmap leaves the current preview
            // in place.
            sharedViewModel.resultStateFlow.collect { bitmap ->
                bitmap?.let { binding.imgImage.setImageBitmap(it) }
            }
        }
    }

    override fun onViewCreatedExtra() {
        // Reads the binding once; the click handlers capture this local copy.
        val binding = binding
        binding.imgBack.setOnClick {
            requireActivity().finish()
        }
        binding.layoutOutput.setOnClick {
            binding.layoutDropDown.isVisible = !binding.layoutDropDown.isVisible
        }
        binding.tvGif.setOnClick {
            binding.tvSize.text = "GIF"
            exportFormat = "GIF"
            binding.layoutDropDown.isVisible = false
        }

        binding.tvMp4.setOnClick {
            binding.tvSize.text = "MP4"
            exportFormat = "MP4"
            binding.layoutDropDown.isVisible = false
        }

        binding.layoutFrame.setOnClick {
            // Passes the latest collected values; background is null if nothing has been received
            // yet.
            projectViewModel.setBackground(background, imagePath)
        }

        binding.imgBg.setOnClick {
            binding.layoutFrame.isVisible = !binding.layoutFrame.isVisible
        }

        binding.imgColor.setOnClick {
            showColorPickerDialog(requireContext()) {
                // The alpha byte is masked off before formatting; e.g. 0xFF336699 & 0xFFFFFF =
                // 0x336699, which gives "#336699".
                backgroundColor = String.format("#%06X", 0xFFFFFF and it)
                binding.imgBackground.setBackgroundColor(it)
            }
        }

        binding.imgPicture.setOnClick {
            navigateToSelectImageFromGallery(galleryLauncher)
        }

        binding.imgCamera.setOnClick {
            navigateToSelectImageFromCamera(requireContext(), cameraLauncher)
        }

        binding.btnCreate.setOnClick {
            startExport()
        }
    }

    override fun onResumeExtra() {
        // Requests the banner on every resume under the "banner_detail" key.
        showBannerAd(binding.banner.root, "banner_detail")
        // The size row is hidden each time the screen resumes.
        binding.tvSize.isVisible = false
        binding.layoutSize.isVisible = false
        // Tied to the view lifecycle, so the callback is removed when the view goes. Back closes
        // an open format dropdown first, and only otherwise finishes the activity.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (binding.layoutDropDown.isVisible)
                        binding.layoutDropDown.isVisible = false
                    else {
                        requireActivity().finish()
                    }
                }
            })
    }


    override val viewModel get() = projectViewModel

    private fun showCropDialog(uri: Uri) {
        val uriString = uri.toString()
        val cropDialog = CropImageFragment()
        // The picked image is passed as a string under "URI", together with the ratio.
        cropDialog.arguments = bundleOf("RATIO" to defaultRatio, "URI" to uriString)
        // Adds the dialog only when it is not already showing
        if (!cropDialog.isShowing) {
            childFragmentManager.beginTransaction()
                .add(cropDialog, "CropImageDialog")
                .commitAllowingStateLoss()
        }
        // Set after the add is queued; the transaction runs later on the main thread, not inside
        // commitAllowingStateLoss.
        cropDialog.resultCallback = { bitmap ->
            // The cropped picture becomes the canvas background.
            bitmap?.let { sharedViewModel.saveBitmap(it) }
            cropDialog.dismissAllowingStateLoss()
        }
    }

    private fun startExport() {
        // Clears the shared bitmap before exporting or leaving; the result collector skips null,
        // so the preview image stays.
        sharedViewModel.saveBitmap(null)

        with(viewModel) {
            // Pro users export under the typed name in the chosen format; everyone else is sent on
            // with ActionProjectToMain(false).
            if (isProUser) {
                exportProject(binding.edtName.text.toString(), exportFormat)
            } else {
                navigate(ActionProjectToMain(false))
            }
        }
    }

    private fun showColorPickerDialog(context: Context, onColorPicked: (Int) -> Unit) {
        val dialog = ColorPickerDialog()
        // Runs in a coroutine because first() suspends until the colour store emits; the dialog is
        // shown only after that.
        viewLifecycleOwner.lifecycleScope.launch {
            // The saved colours are offered again, the latest first.
            val saved = sharedViewModel.colorPickerDao.first().reversed()
            dialog.arguments = bundleOf("COLOR_PICKER" to backgroundColor, "COLOR_LIST" to saved.toTypedArray())
            // Color.parseColor throws IllegalArgumentException if the picker returns a string it
            // cannot parse.
            dialog.dismissListener = { picker ->
                onColorPicked(Color.parseColor(picker.color))
                lifecycleScope.launch { dialog.ColorSwatchBitmapUpdater(picker, this@ProjectFragment) }
            }
            // Colours added in the dialog are stored through the fragment's view model.
            dialog.colorAddedListener = { projectViewModel.saveColorPicker(it) }
            dialog.show(childFragmentManager, "ColorPickerDialog")
        }
    }

    /**
     * The MIME filter limits the picker to images.
     */
    private fun navigateToSelectImageFromGallery(launcher: ActivityResultLauncher<String>) = launcher.launch("image/*")

    // The camera writes into the app's Pictures folder (emptied by the next project screen).
    private fun navigateToSelectImageFromCamera(context: Context, launcher: ActivityResultLauncher<Uri>) {
        // A timestamped name gives each capture its own file.
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_${System.currentTimeMillis()}.jpg")
        // The authority must match a FileProvider declared for this package; getUriForFile throws
        // IllegalArgumentException if the file lies outside that provider's configured paths.
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        imageUri = uri
        launcher.launch(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Logs the view event on every attach, before any view exists.
        AnalyticsTracker.track(context, "create_pj_view", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_project, container, false)
        // Binds the layout's views; yields the id of the first missing one
        val missingId = run {
            val bannerView = ViewBindings.findChildViewById<View>(view, R.id.banner_container) ?: return@run R.id.banner_container
            // The banner container is wrapped in its own nested binding.
            val banner = BannerBinding(bannerView as LinearLayoutCompat, 7)
            val btnCreate = ViewBindings.findChildViewById<View>(view, R.id.btnCreate) as AppCompatButton?
                ?: return@run R.id.btnCreate
            // Some views, like this one, are only checked for presence and are not kept in the
            // binding.
            ViewBindings.findChildViewById<View>(view, R.id.contentScroll) as ScrollView? ?: return@run R.id.contentScroll
            val edtName = ViewBindings.findChildViewById<View>(view, R.id.edtName) as AppCompatEditText?
                ?: return@run R.id.edtName
            val imgBack = ViewBindings.findChildViewById<View>(view, R.id.imgBack) as AppCompatImageView?
                ?: return@run R.id.imgBack
            val imgBackground = ViewBindings.findChildViewById<View>(view, R.id.imgBackground) as AppCompatImageView?
                ?: return@run R.id.imgBackground
            val imgBg = ViewBindings.findChildViewById<View>(view, R.id.imgBg) as AppCompatImageView?
                ?: return@run R.id.imgBg
            val imgCamera = ViewBindings.findChildViewById<View>(view, R.id.imgCamera) as AppCompatImageView?
                ?: return@run R.id.imgCamera
            val imgColor = ViewBindings.findChildViewById<View>(view, R.id.imgColor) as AppCompatImageView?
                ?: return@run R.id.imgColor
            // The view with id imgIcon is stored as imgImage, which the image collectors draw
            // into.
            val imgImage = ViewBindings.findChildViewById<View>(view, R.id.imgIcon) as AppCompatImageView?
                ?: return@run R.id.imgIcon
            ViewBindings.findChildViewById<View>(view, R.id.imgFrameIcon) as AppCompatImageView? ?: return@run R.id.imgFrameIcon
            val imgPicture = ViewBindings.findChildViewById<View>(view, R.id.imgPicture) as AppCompatImageView?
                ?: return@run R.id.imgPicture
            ViewBindings.findChildViewById<View>(view, R.id.imgSize) as AppCompatImageView? ?: return@run R.id.imgSize
            val layoutFrame = ViewBindings.findChildViewById<View>(view, R.id.layoutFrame) as ConstraintLayout?
                ?: return@run R.id.layoutFrame
            val layoutOutput = ViewBindings.findChildViewById<View>(view, R.id.layoutOutput) as ConstraintLayout?
                ?: return@run R.id.layoutOutput
            val layoutDropDown = ViewBindings.findChildViewById<View>(view, R.id.layoutDropDown) as ConstraintLayout?
                ?: return@run R.id.layoutDropDown
            val layoutSize = ViewBindings.findChildViewById<View>(view, R.id.layoutSize) as ConstraintLayout?
                ?: return@run R.id.layoutSize
            ViewBindings.findChildViewById<View>(view, R.id.tvBackground) as AppCompatTextView? ?: return@run R.id.tvBackground
            ViewBindings.findChildViewById<View>(view, R.id.tvFormatTitle) as AppCompatTextView? ?: return@run R.id.tvFormatTitle
            // The view with id tvFrames is stored as tvColor.
            val tvColor = ViewBindings.findChildViewById<View>(view, R.id.tvFrames) as AppCompatTextView?
                ?: return@run R.id.tvFrames
            ViewBindings.findChildViewById<View>(view, R.id.tvFramesTitle) as AppCompatTextView? ?: return@run R.id.tvFramesTitle
            val tvFormat = ViewBindings.findChildViewById<View>(view, R.id.tvFormat) as AppCompatTextView?
                ?: return@run R.id.tvFormat
            val tvGif = ViewBindings.findChildViewById<View>(view, R.id.tvGif) as AppCompatTextView?
                ?: return@run R.id.tvGif
            val tvMp4 = ViewBindings.findChildViewById<View>(view, R.id.tvMp4) as AppCompatTextView?
                ?: return@run R.id.tvMp4
            ViewBindings.findChildViewById<View>(view, R.id.tvOutput) as AppCompatTextView? ?: return@run R.id.tvOutput
            ViewBindings.findChildViewById<View>(view, R.id.tvPreview) as AppCompatTextView? ?: return@run R.id.tvPreview
            val tvSize = ViewBindings.findChildViewById<View>(view, R.id.tvSize) as AppCompatTextView?
                ?: return@run R.id.tvSize
            ViewBindings.findChildViewById<View>(view, R.id.tvSizeTitle) as AppCompatTextView? ?: return@run R.id.tvSizeTitle
            ViewBindings.findChildViewById<View>(view, R.id.tvTitle) as AppCompatTextView? ?: return@run R.id.tvTitle
            val root = view as ConstraintLayout
            _binding = ProjectBinding(
                root, banner, btnCreate, edtName, imgBack, imgBackground, imgBg,
                imgCamera, imgColor, imgImage, imgPicture, layoutFrame,
                layoutOutput, layoutDropDown, layoutSize, tvColor,
                tvFormat, tvGif, tvMp4, tvSize
            )
            // Returns from onCreateView itself once every view is found, so the throw below only
            // runs on a miss.
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Names the first id that was not found, as a full resource name.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops pending navigation so it does not fire again on a new view.
        viewModel.clearNavigation()
        // Hands the last chosen format to the shared view model under "PROJECT_FORMAT", before the
        // binding is dropped.
        sharedViewModel.loadFromBundle(bundleOf("PROJECT_FORMAT" to exportFormat))
        _binding = null
    }

}
