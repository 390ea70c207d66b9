/*
 * Shows an image in a full-screen dialog where the user can rotate, flip, reset and crop it, then
 * passes the cropped bitmap to resultCallback. onCreateView finds every required child view and
 * fills binding, and the overridden hooks below dereference binding with !!, so they depend on
 * that having succeeded. setupObservers loads the image named by the URI argument into the crop
 * view through Glide and sets the crop options from the RATIO argument. loadNativeAd wires the
 * toolbar buttons and registers this fragment as the crop view's listener. Done starts an
 * asynchronous crop, and its result arrives later in onCropImageComplete.
 */
package app.taltaza

import android.graphics.Bitmap
import android.graphics.Rect
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.norribex.jaltanor.R
import com.canhub.cropper.CropImageView
import com.canhub.cropper.CropImageOptions
import android.net.Uri

import app.ads.ui.BaseAdDialogFragment
import app.binding.CropBinding
import com.canhub.cropper.CropImageView.OnCropImageCompleteListener
import com.canhub.cropper.CropImageView.OnSetImageUriCompleteListener
import helpers.setOnClickAction as setOnClick
import app.ui.AppUtils
import app.ui2.BitmapLoadTarget

import kotlin.math.roundToInt

class CropImageFragment : BaseAdDialogFragment() ,
    OnSetImageUriCompleteListener, OnCropImageCompleteListener
{
    // Nothing in this class changes rotation, so from its initial 0 the turn buttons pass 90 and
    // -90 to rotateImage on every tap.
    var rotation = 0
    var bitmap: Bitmap? = null
    var binding: CropBinding? = null
    // Defaults to a no-op, so a crop result is dropped unless the opener assigns this; it receives
    // null whenever the crop result carries no bitmap.
    var resultCallback: (Bitmap?) -> Unit = {}

    override fun setupObservers() {
        binding!!.apply {
            val cropView = cropImageView as CropImageView
            try {
                // A missing URI argument skips loading entirely. Glide's single-size override
                // bounds both sides by the screen width, and fitCenter keeps the aspect ratio
                // inside that box, so on a 1080-pixel-wide screen a 4000 by 3000 photo arrives as
                // 1080 by 810.
                arguments?.getString("URI")?.toUri()?.let {
                    Glide.with(this@CropImageFragment)
                        .asBitmap()
                        .override(AppUtils.run { cropView.context.getScreenWidth() })
                        .fitCenter()
                        .load(it)
                        .into(BitmapLoadTarget(cropView, 1, this@CropImageFragment))
                }
            } finally {
                // The finally block sets the crop options even if starting the load throws. Only
                // the exact string 1:1 locks the window to a square; a missing RATIO gives null,
                // which fails the comparison and falls through to the default options.
                if (arguments?.getString("RATIO").let { it == "1:1" }) {
                    cropView.setImageCropOptions(
                        CropImageOptions(fixAspectRatio = true, aspectRatioX = 1, aspectRatioY = 1)
                    )
                } else {
                    cropView.setImageCropOptions(CropImageOptions())
                }
            }
        }
    }
    override fun loadNativeAd() {
        binding!!.apply {
            val cropView = cropImageView as CropImageView
            (imgBack as AppCompatImageView).setOnClick {
                this@CropImageFragment.dismiss()
            }
            (btnDone as AppCompatButton).setOnClick {
                try {
                    // This only starts the crop, and the bitmap comes back through
                    // onCropImageComplete. An exception here is printed and swallowed, which
                    // leaves the dialog open with no callback.
                    cropView.croppedImageAsync()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Without this registration croppedImageAsync would finish without reaching
            // onCropImageComplete, and resultCallback would never fire.
            cropView.setOnSetImageUriCompleteListener(this@CropImageFragment)
            cropView.setOnCropImageCompleteListener(this@CropImageFragment)
            (imgFlipHorizontally as AppCompatImageView).setOnClick {
                cropView.flipImageHorizontally()
            }
            (imgFlipVertically as AppCompatImageView).setOnClick {
                cropView.flipImageVertically()
            }
            (imgTurnRight as AppCompatImageView).setOnClick {
                cropView.rotateImage(rotation + 90)
            }
            (imgTurnLeft as AppCompatImageView).setOnClick {
                cropView.rotateImage(rotation - 90)
            }
            (imgReset as AppCompatImageView).setOnClick {
                // Reset restores the initial rotation, flips and crop window.
                cropView.resetCropRect()
            }
        }
    }

    // Load completion is ignored, including any error passed in, so a failed image load shows no
    // message here.
    override fun onSetImageUriComplete(view: CropImageView, uri: Uri, error: Exception?) {}

    // The cropped bitmap goes back to whoever opened the dialog.
    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        resultCallback(result.bitmap)
    }

    override fun initViews() {
        binding!!.apply {
            (frameBanner as FrameLayout).visibility = View.GONE
            /**     SET POPUP WINDOW SIZE     **/
            val f = 100 / 100f
            // Resources.getSystem() gives metrics for the whole display rather than for this
            // fragment's context; if dialog or its window is null, no resize happens.
            val dm = Resources.getSystem().displayMetrics
            val rect = Rect(0, 0, dm.widthPixels, dm.heightPixels)
            val percentWidth = rect.width() * f
            val percentHeight = if (f == 0f) ViewGroup.LayoutParams.WRAP_CONTENT else (rect.height() * f).roundToInt()
            dialog?.window?.setLayout(percentWidth.roundToInt(), percentHeight)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.crop_bitmap, container, false)
        // missingId is set to each ID just before that ID is looked up, so when a lookup returns
        // null the exception below names that view, for example btnDone if the layout lacks it.
        var missingId = R.id.btnDone
        val btnDone = ViewBindings.findChildViewById<AppCompatButton>(rootView, R.id.btnDone)
        if (btnDone != null) {
            missingId = R.id.cropImageView
            val cropImageView = ViewBindings.findChildViewById<CropImageView>(rootView, R.id.cropImageView)
            if (cropImageView != null) {
                missingId = R.id.frameBanner
                val frameBanner =
                    ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.frameBanner)
                if (frameBanner != null) {
                    missingId = R.id.imgBack
                    val imgBack = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.imgBack)
                    if (imgBack != null) {
                        missingId = R.id.imgFlipHorizontally
                        val imgFlipHorizontally =
                            ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.imgFlipHorizontally)
                        if (imgFlipHorizontally != null) {
                            missingId = R.id.imgFlipVertically
                            val imgFlipVertically =
                                ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.imgFlipVertically)
                            if (imgFlipVertically != null) {
                                missingId = R.id.imgReset
                                val imgReset =
                                    ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.imgReset)
                                if (imgReset != null) {
                                    missingId = R.id.imgTurnLeft
                                    val imgTurnLeft =
                                        ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.imgTurnLeft)
                                    if (imgTurnLeft != null) {
                                        missingId = R.id.imgTurnRight
                                        val imgTurnRight =
                                            ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.imgTurnRight)
                                        if (imgTurnRight != null) {
                                            // linearLayout and txtTitle must exist, but neither is
                                            // stored in the binding.
                                            missingId = R.id.linearLayout
                                            val linearLayout =
                                                ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.linearLayout)
                                            if (linearLayout != null) {
                                                missingId = R.id.txtTitle
                                                val txtTitle =
                                                    ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.txtTitle)
                                                if (txtTitle != null) {
                                                    // The cast assumes the layout's root is a
                                                    // ConstraintLayout; any other root type throws
                                                    // ClassCastException.
                                                    val layout = rootView as ConstraintLayout
                                                    // binding is assigned only after every lookup has
                                                    // succeeded, so a layout with some views missing
                                                    // throws without leaving a half-filled binding.
                                                    binding = CropBinding(0).apply {
                                                        this.btnDone = btnDone
                                                        this.cropImageView = cropImageView
                                                        this.frameBanner = frameBanner
                                                        this.imgBack = imgBack
                                                        this.imgFlipHorizontally = imgFlipHorizontally
                                                        this.imgFlipVertically = imgFlipVertically
                                                        this.imgReset = imgReset
                                                        this.imgTurnLeft = imgTurnLeft
                                                        this.imgTurnRight = imgTurnRight
                                                    }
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
            }
        }
        // getResourceName returns the full package:type/entry form, so the message reads like
        // Missing required view with ID: followed by the package and id/imgBack.
        val missingIdMessage: String =
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(
                    missingId
                )
            )
        throw NullPointerException(missingIdMessage)
    }
}
