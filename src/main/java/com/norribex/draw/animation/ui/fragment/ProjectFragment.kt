/*
 * Drives the screen for setting up a new project: it binds the layout's views, loads a native ad,
 * and wires click handlers, most of which are currently empty. Picking a picture uses one of two
 * result launchers, chosen by a premium flag that is read once. Any picked Uri opens
 * CropImageDialog with a fixed ratio. Creating a project clears the shared selected image and then
 * either starts generation or posts a PickMediaEvent. The output format is written to the
 * activity-scoped SharedViewModel under "PROJECT_FORMAT" both on system back and when the view is
 * destroyed.
 */
package com.norribex.draw.animation.ui.fragment

import ads.loadNativeAd
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.c0_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.norribex.draw.animation.data.model.Background
import databinding.FragmentProjectBinding
import dialogs.CropImageDialog
import extensions.setSafeClick
import kotlinx.coroutines.launch
import screens.BaseViewModelFragment
import screens.PickMediaEvent
import screens.ProjectFragmentArgs
import viewmodel.ProjectViewModel
import viewmodel.SharedViewModel
import views.ViewFinder

class ProjectFragment : BaseViewModelFragment<FragmentProjectBinding>() {

    private val projectViewModel: ProjectViewModel by viewModels()

    val sharedViewModel: SharedViewModel by activityViewModels()
    
    override fun getViewModel(): ProjectViewModel = projectViewModel
    
    /**
     * Set only by the single-result picker, just before the crop dialog opens.
     */
    private var imageUri: Uri? = null
    private var imageRatioText = ""
    private val selectedItems = arrayListOf<Any>()
    /**
     * Value saved under "PROJECT_FORMAT" by the back callback and by onDestroyView.
     */
    private var outputFormat = "GIF"
    /**
     * Passed to every crop dialog as "RATIO".
     */
    private val cropRatio: String = "1:1"
    private var backgroundColor = "#FF000000" // Default background color (black)
    private var background: Background? = null
    private val args: ProjectFragmentArgs by navArgs()
    
    // Premium check
    private val isPremium by lazy { sharedViewModel.isPremiumUserFlow.value }
    /**
     * Registered as a property initializer, so registration happens before the fragment is
     * created, as the Activity Result API requires. A null result fails the is-Uri check and is
     * ignored.
     */
    private val imagePickerLauncher = registerForActivityResult(c0_2(1)) { uri ->
        if (uri is Uri) {
            imageUri = uri
            showCropDialog(uri)
        }
    }

    /**
     * Ignores a result that is not a list or is empty; otherwise only the first element is
     * cropped, and only if it is a Uri.
     */
    private val videoPickerLauncher = registerForActivityResult(c0_2(6)) { uris ->
        if (uris !is List<*> || uris.isEmpty()) return@registerForActivityResult
        (uris.first() as? Uri)?.let { showCropDialog(it) }
    }

    // Binds the layout's child views and fails on the first one that is missing.
    override fun inflateBinding(layoutInflater: LayoutInflater, group: ViewGroup?): FragmentProjectBinding {
        val view = layoutInflater.inflate(2131558494, group, false)
        // id tracks the lookup in progress, so the exception below reports the first missing view
        // by resource name.
        var id = 2131362019
        run {
            val button = ViewFinder.findChildView(id, view) as AppCompatButton? ?: return@run
            id = 2131362077
            // Views looked up but not stored must still exist, or binding fails, even though they
            // are not passed to the binding.
            ViewFinder.findChildView(id, view) as ScrollView? ?: return@run
            id = 2131362130
            val text = ViewFinder.findChildView(id, view) as AppCompatEditText? ?: return@run
            id = 2131362267
            val view1 = ViewFinder.findChildView(id, view) as AppCompatImageView? ?: return@run
            id = 2131362268
            val view2 = ViewFinder.findChildView(id, view) as AppCompatImageView? ?: return@run
            id = 2131362269
            val view3 = ViewFinder.findChildView(id, view) as AppCompatImageView? ?: return@run
            id = 2131362270
            val view4 = ViewFinder.findChildView(id, view) as AppCompatImageView? ?: return@run
            id = 2131362273
            val view5 = ViewFinder.findChildView(id, view) as AppCompatImageView? ?: return@run
            id = 2131362281
            val view6 = ViewFinder.findChildView(id, view) as AppCompatImageView? ?: return@run
            id = 2131362283
            ViewFinder.findChildView(id, view) as AppCompatImageView? ?: return@run
            id = 2131362291
            val view7 = ViewFinder.findChildView(id, view) as AppCompatImageView? ?: return@run
            id = 2131362301
            ViewFinder.findChildView(id, view) as AppCompatImageView? ?: return@run
            id = 2131362341
            val layout = ViewFinder.findChildView(id, view) as ConstraintLayout? ?: return@run
            id = 2131362343
            val layout1 = ViewFinder.findChildView(id, view) as ConstraintLayout? ?: return@run
            id = 2131362344
            val layout2 = ViewFinder.findChildView(id, view) as ConstraintLayout? ?: return@run
            id = 2131362349
            val layout3 = ViewFinder.findChildView(id, view) as ConstraintLayout? ?: return@run
            id = 2131362624
            val layout4 = ViewFinder.findChildView(id, view) as FrameLayout? ?: return@run
            id = 2131362904
            ViewFinder.findChildView(id, view) as AppCompatTextView? ?: return@run
            id = 2131362912
            ViewFinder.findChildView(id, view) as AppCompatTextView? ?: return@run
            id = 2131362913
            val view8 = ViewFinder.findChildView(id, view) as AppCompatTextView? ?: return@run
            id = 2131362914
            ViewFinder.findChildView(id, view) as AppCompatTextView? ?: return@run
            id = 2131362915
            val view9 = ViewFinder.findChildView(id, view) as AppCompatTextView? ?: return@run
            id = 2131362917
            val view10 = ViewFinder.findChildView(id, view) as AppCompatTextView? ?: return@run
            id = 2131362921
            val view11 = ViewFinder.findChildView(id, view) as AppCompatTextView? ?: return@run
            id = 2131362925
            ViewFinder.findChildView(id, view) as AppCompatTextView? ?: return@run
            id = 2131362929
            ViewFinder.findChildView(id, view) as AppCompatTextView? ?: return@run
            id = 2131362933
            val view12 = ViewFinder.findChildView(id, view) as AppCompatTextView? ?: return@run
            id = 2131362934
            ViewFinder.findChildView(id, view) as AppCompatTextView? ?: return@run
            id = 2131362938
            ViewFinder.findChildView(id, view) as AppCompatTextView? ?: return@run
            // Argument order must match the binding constructor; this is reached only after every
            // lookup above has succeeded.
            return FragmentProjectBinding(
                view as ConstraintLayout,
                button, text, view1, view2, view3,
                view4, view5, view6, view7, layout,
                layout1, layout2, layout3, layout4,
                view8, view9, view10, view11, view12
            )
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupListeners() {
        with(binding) {
            // Pops directly rather than through the back dispatcher, so the callback from
            // setupViews does not run; onDestroyView still saves the format.
            imgBack.setSafeClick { findNavController().popBackStack() }
            layoutOutput.setSafeClick { }
            tvGif.setSafeClick {  }
            tvMp4.setSafeClick { }
            layoutFrame.setSafeClick { }
            imgBg.setSafeClick { }
            imgColor.setSafeClick { }
            imgPicture.setSafeClick { 
                // isPremium is the flow's value at first access, held by lazy, so later changes
                // are not seen by this fragment instance.
                if (isPremium) {
                    // Both branches request images only; they differ in the launcher and so in how
                    // the result is unpacked (list versus single Uri).
                    videoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly
                    ))
                } else {
                    imagePickerLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                }
            }
            imgCamera.setSafeClick { }
            btnCreate.setSafeClick {
                createProject()
            }
            editName.setSafeClick { }
        }
    }

    override fun setupViews() {
        // Load native ad
        loadNativeAd("native_project", binding.nativeView, null)

        // The size label and its row start hidden.
        binding.tvSize.isVisible = false
        binding.layoutSize.isVisible = false

        // Handle back press
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Save selected parameters
                sharedViewModel.saveFormat(
                    bundleOf("PROJECT_FORMAT" to outputFormat)
                )
                // Navigates only after the format is saved, so the previous screen can read it
                // from the shared model.
                findNavController().navigateUp()
            }
        })
    }

    override fun observeState() {
        super.observeState()
        viewLifecycleOwner.lifecycleScope.launch { }
    }

    private fun showCropDialog(uri: Uri) {
        val dialog = CropImageDialog().apply {
            arguments = bundleOf(
                "RATIO" to cropRatio,
                "URI" to uri.toString(),
            )
        }
        if (!dialog.isShowing) {
            // commitAllowingStateLoss lets the add go through even after state is saved, at the
            // cost that the dialog may not be restored.
            childFragmentManager.beginTransaction()
                .add(dialog, "CropImageDialog")
                .commitAllowingStateLoss()
        }

        // The commit is asynchronous, so this is assigned before the dialog is attached; the
        // handler only dismisses and keeps no cropped result here.
        dialog.onCropped = {
            dialog.dismiss()
        }
    }

    fun createProject() {
        // The shared selected image is cleared before either branch runs.
        sharedViewModel.setSelectedImage(null)

        if (isPremium) {
            projectViewModel.startGeneration()
        } else {
            // Non-premium users get an event posted to the view model instead of generation.
            projectViewModel.setEvent(PickMediaEvent())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context = context)
        // Logged on every attach, before any view exists.
        analytics().logEvent("create_pj_view",null)
    }

    override fun onDestroyView() {
        // Runs on every view teardown, including the imgBack pop; after a system back press the
        // same value is saved a second time.
        super.onDestroyView()
        sharedViewModel.saveFormat(
            bundleOf("PROJECT_FORMAT" to outputFormat)
        )
    }
}
