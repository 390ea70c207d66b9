package app.taltaza

import analytics.AnalyticsTracker
import android.graphics.Bitmap
import com.canhub.cropper.CropImageView
import com.canhub.cropper.CropImageView.RequestSizeOptions

/**
 * caseIndex chooses the action. 0 closes, 1 crops, 2 and 3 rotate by +90 and -90, and anything
 * else resets the view.
 */
class CropActions(
    private val fragment: CropImageFragment,
    private val caseIndex: Int
) : (Any?) -> Unit {

    override fun invoke(outerParam: Any?) {
        when (caseIndex) {
            0 -> fragment.dismiss()
            1 -> {
                val binding = fragment.binding!!
                val crop = binding.cropImageView as CropImageView
                val compressFormat = Bitmap.CompressFormat.JPEG
                val options = RequestSizeOptions.RESIZE_INSIDE
                // The crop runs off the main thread; its result arrives in the crop-complete listener.
                crop.croppedImageAsync(compressFormat, 90, 0, 0, options)
                AnalyticsTracker.logEvent(crop.context, "pj_background_photo_done", null)
            }
            2 -> {
                val previous = fragment.rotation
                // Example: 270 + 90 = 360, which is a multiple of 360, so rotation becomes 270 +
                // 180 = 450. Starting from -90, the result 0 is kept.
                fragment.rotation += 90
                val rot = fragment.rotation
                val remainder = rot % 360
                // A full turn steps on from the previous angle instead
                if (remainder == 0 && rot != 0) {
                    fragment.rotation = previous + 180
                }
                (fragment.binding!!.cropImageView as CropImageView).rotatedDegrees = fragment.rotation
            }
            3 -> {
                val previous = fragment.rotation
                // Example: -270 - 90 = -360, so rotation becomes -270 - 180 = -450. Starting from
                // 90, the result 0 is kept.
                fragment.rotation -= 90
                val rot = fragment.rotation
                val remainder = rot % 360
                // A full turn steps on from the previous angle instead
                if (remainder == 0 && rot != 0) {
                    fragment.rotation = previous - 180
                }
                (fragment.binding!!.cropImageView as CropImageView).rotatedDegrees = fragment.rotation
            }
            else -> {
                val binding = fragment.binding!!
                val cImageView = binding.cropImageView as CropImageView
                // Zoom, offsets, rotation, flips and the crop window go back to their start.
                cImageView.resetCropRect()
                fragment.rotation = 0
                // The bitmap is reset last, from the fragment's copy.
                cImageView.setImageBitmap(fragment.bitmap)
            }
        }
    }
}
