package com.norribex.jaltanor.ui.fragment

import analytics.AnalyticsTracker
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Z_2
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import animation.CanvasViewModel
import animation.HomeViewModel
import app.ads.ui.HiltAdFragment
import app.elsato.ActionProjectToMain
import app.elsato.ProjectFragmentArgs
import app.taltaza.CropImageFragment
import banner.BannerBinding
import com.norribex.jaltanor.data.model.Background
import databinding.ProjectBinding
import helper.setOnClick
import kotlinx.coroutines.launch
import util.ViewFinder

class ProjectFragment : HiltAdFragment() {

    private var _binding: ProjectBinding? = null
    private val binding: ProjectBinding get() = _binding!!

    private var imagePath = ""
    private var imageUri: Uri? = null
    private val layers = ArrayList<Any>()
    private var exportFormat = "GIF"
    private var background: Background? = null
    private val projectViewModel: CanvasViewModel by viewModels()
    private val sharedViewModel: HomeViewModel by activityViewModels()
    private val defaultRatio = "1:1"
    private val args: ProjectFragmentArgs by navArgs()
    private val isProUser by lazy {
        false
    }

    private var backgroundColor = "#FF000000"

    private val galleryLauncher = registerForActivityResult(Z_2(1)) { pickedUri ->
        if (pickedUri is Uri) {
            showCropDialog(pickedUri)
        }
    }

    private val cameraLauncher =
        registerForActivityResult(Z_2(6)) { success ->
            if (success == true) {
                imageUri?.let { showCropDialog(it) }
            }
        }


    override fun collectWhenViewCreated() {
        super.collectWhenViewCreated()
        viewLifecycleOwner.lifecycleScope.launch {
            projectViewModel.selectedImageUri.collect { uri ->
                binding.imgImage.setImageURI(uri)
            }
        }
    }

    override fun onViewCreatedExtra() {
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
            background?.let { background ->
                binding.imgBackground.setImageResource(background.image)
            }
        }

        binding.imgBg.setOnClick {
            binding.layoutFrame.isVisible = !binding.layoutFrame.isVisible
        }

        binding.imgColor.setOnClick {
            showColorPickerDialog(requireContext()) {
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
        showBannerAd(binding.banner.root, "banner_detail")
        binding.tvSize.isVisible = false
        binding.layoutSize.isVisible = false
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


    fun getSharedViewModel(): HomeViewModel = sharedViewModel
    override fun getViewModel() = projectViewModel

    private fun showCropDialog(uri: Uri) {
        val uriString = uri.toString()
        val cropDialog = CropImageFragment()
        cropDialog.arguments = bundleOf("RATIO" to defaultRatio, "URI" to uriString)
        // Adds the dialog only when it is not already showing
        if (!cropDialog.isShowingDialog) {
            childFragmentManager.beginTransaction()
                .add(cropDialog, "CropImageDialog")
                .commitAllowingStateLoss()
        }
        cropDialog.onCropResult = {
            cropDialog.dismissAllowingStateLoss()
        }
    }

    private fun startExport() {
        getSharedViewModel().saveBitmap(null)

        with(getViewModel()) {
            if (isProUser) {
                exportProject()
            } else {
                navigate(ActionProjectToMain(hasAccountManager = false))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AnalyticsTracker.track(context, "create_pj_view", null)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(2131558488, container, false)
        // Binds the layout's views; yields the id of the first missing one
        val missingId = run {
            val bannerView = ViewFinder.findChildViewById(2131361983, view) ?: return@run 2131361983
            val banner = BannerBinding(bannerView as LinearLayoutCompat)
            val btnCreate = ViewFinder.findChildViewById(2131362011, view) as AppCompatButton?
                ?: return@run 2131362011
            ViewFinder.findChildViewById(2131362062, view) as ScrollView? ?: return@run 2131362062
            val edtName = ViewFinder.findChildViewById(2131362113, view) as AppCompatEditText?
                ?: return@run 2131362113
            val imgBack = ViewFinder.findChildViewById(2131362200, view) as AppCompatImageView?
                ?: return@run 2131362200
            val imgBackground = ViewFinder.findChildViewById(2131362201, view) as AppCompatImageView?
                ?: return@run 2131362201
            val imgBg = ViewFinder.findChildViewById(2131362202, view) as AppCompatImageView?
                ?: return@run 2131362202
            val imgCamera = ViewFinder.findChildViewById(2131362203, view) as AppCompatImageView?
                ?: return@run 2131362203
            val imgColor = ViewFinder.findChildViewById(2131362206, view) as AppCompatImageView?
                ?: return@run 2131362206
            val imgImage = ViewFinder.findChildViewById(2131362213, view) as AppCompatImageView?
                ?: return@run 2131362213
            ViewFinder.findChildViewById(2131362215, view) as AppCompatImageView? ?: return@run 2131362215
            val imgPicture = ViewFinder.findChildViewById(2131362222, view) as AppCompatImageView?
                ?: return@run 2131362222
            ViewFinder.findChildViewById(2131362232, view) as AppCompatImageView? ?: return@run 2131362232
            val layoutFrame = ViewFinder.findChildViewById(2131362264, view) as ConstraintLayout?
                ?: return@run 2131362264
            val layoutOutput = ViewFinder.findChildViewById(2131362266, view) as ConstraintLayout?
                ?: return@run 2131362266
            val layoutDropDown = ViewFinder.findChildViewById(2131362267, view) as ConstraintLayout?
                ?: return@run 2131362267
            val layoutSize = ViewFinder.findChildViewById(2131362272, view) as ConstraintLayout?
                ?: return@run 2131362272
            ViewFinder.findChildViewById(2131362795, view) as AppCompatTextView? ?: return@run 2131362795
            ViewFinder.findChildViewById(2131362803, view) as AppCompatTextView? ?: return@run 2131362803
            val tvColor = ViewFinder.findChildViewById(2131362804, view) as AppCompatTextView?
                ?: return@run 2131362804
            ViewFinder.findChildViewById(2131362805, view) as AppCompatTextView? ?: return@run 2131362805
            val tvFormat = ViewFinder.findChildViewById(2131362806, view) as AppCompatTextView?
                ?: return@run 2131362806
            val tvGif = ViewFinder.findChildViewById(2131362808, view) as AppCompatTextView?
                ?: return@run 2131362808
            val tvMp4 = ViewFinder.findChildViewById(2131362812, view) as AppCompatTextView?
                ?: return@run 2131362812
            ViewFinder.findChildViewById(2131362816, view) as AppCompatTextView? ?: return@run 2131362816
            ViewFinder.findChildViewById(2131362820, view) as AppCompatTextView? ?: return@run 2131362820
            val tvSize = ViewFinder.findChildViewById(2131362824, view) as AppCompatTextView?
                ?: return@run 2131362824
            ViewFinder.findChildViewById(2131362825, view) as AppCompatTextView? ?: return@run 2131362825
            ViewFinder.findChildViewById(2131362829, view) as AppCompatTextView? ?: return@run 2131362829
            val root = view as ConstraintLayout
            _binding = ProjectBinding(
                root, banner, btnCreate, edtName, imgBack, imgBackground, imgBg,
                imgCamera, imgColor, imgImage, imgPicture, layoutFrame,
                layoutOutput, layoutDropDown, layoutSize, tvColor,
                tvFormat, tvGif, tvMp4, tvSize
            )
            return root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getViewModel().clearNavigation()
        getSharedViewModel().loadFromBundle(bundleOf("PROJECT_FORMAT" to exportFormat))
        _binding = null
    }

}
