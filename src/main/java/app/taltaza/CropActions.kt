package app.taltaza

import coroutines.CoroutineBuilders
import coroutines.CoroutineDispatchers
import analytics.AnalyticsTracker
import croptask.BitmapCropTask
import croptask.CropCoroutine
import cropoptions.RequestSizeOptions
import android.graphics.Bitmap
import android.util.Pair
import com.norribex.jaltanor.cropview.view.CropImageView
import java.lang.ref.WeakReference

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
            0 -> fragment.close(false, false)
            1 -> {
                val binding = fragment.binding!!
                val crop = binding.cropImageView as CropImageView
                val compressFormat = Bitmap.CompressFormat.JPEG
                val options = RequestSizeOptions.RESIZE_INSIDE
                with(crop) {
                    // Without a completion listener the crop fails with IllegalArgumentException
                    // before any work starts.
                    onCropImageCompleteListener
                        ?: throw IllegalArgumentException("mOnCropImageCompleteListener is not set")
                    // With no bitmap nothing is launched, but the analytics event below is still
                    // logged.
                    mBitmap?.let { bitmap ->
                        cropTaskReference?.get()?.let { asyncTask ->
                            asyncTask.job.cancel(null)
                        }
                        // For sampleSize ≤ 1, (0, 0) is passed. Otherwise it is the bitmap size
                        // scaled up. For example, 1000×750 at sampleSize 2 gives 2000×1500.
                        val endPair = if (sampleSize <= 1) Pair(0, 0)
                        else Pair(
                            (bitmap.width * sampleSize),
                            (bitmap.height * sampleSize)
                        )
                        val endWidth = endPair.first
                        val endHeight = endPair.second
                        val ctx = context
                        val weakRef = WeakReference(this)
                        val uri = imageUri
                        val points = cropPoints
                        val rotation = rotatedDegrees
                        val ovw = endWidth!!
                        val ovh = endHeight!!
                        val crsfv = cropOverlayView!!
                        val fixAspect = crsfv.fixAspectRatio
                        val aspX = crsfv.aspectRatioX
                        val aspY = crsfv.aspectRatioY
                        // The requested output is 0×0, resized with RESIZE_INSIDE and written as
                        // JPEG at quality 90.
                        val inWidth = 0
                        val inHeight = 0
                        val prev = horizontallyFlipped
                        val prevO = verticallyFlipped
                        val errorL = outputUri
                        val asyncTask = BitmapCropTask(
                            ctx, weakRef, uri,
                            bitmap, points, rotation, ovw, ovh,
                            fixAspect, aspX, aspY, inWidth, inHeight,
                            prev, prevO, options, compressFormat, 90, errorL
                        )
                        cropTaskReference = WeakReference(asyncTask)
                        // Only a weak reference is stored. get() is non-null here because
                        // asyncTask is still held by the local variable.
                        val workingTask = cropTaskReference!!.get()!!
                        // The crop runs on the IO dispatcher. The progress bar is updated right
                        // after launch.
                        workingTask.job = CoroutineBuilders.launch(
                            workingTask,
                            CoroutineDispatchers.IO,
                            0,
                            CropCoroutine(workingTask, null),
                            2
                        )
                        updateProgressBar()
                    }
                }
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
                (fragment.binding!!.cropImageView as CropImageView).rotateTo(fragment.rotation)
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
                (fragment.binding!!.cropImageView as CropImageView).rotateTo(fragment.rotation)
            }
            else -> {
                val binding = fragment.binding!!
                val cImageView = binding.cropImageView as CropImageView
                // Zoom, offsets, rotation and flips are reset before the matrix is reapplied at
                // the current view size.
                cImageView.zoom = 1f
                cImageView.zoomOffsetX = 0f
                cImageView.zoomOffsetY = 0f
                cImageView.rotatedDegrees = cImageView.initialDegrees
                cImageView.horizontallyFlipped = false
                cImageView.verticallyFlipped = false
                val w = cImageView.width
                val h = cImageView.height
                cImageView.applyImageMatrix(w, h, false, false)
                val overlayView = cImageView.cropOverlayView!!
                // The crop window is reset only once the overlay is initialized, and the change is
                // then reported to the listener.
                if (overlayView.initialized) {
                    overlayView.resetCropWindow()
                    overlayView.invalidate()
                    val l = overlayView.cropWindowChangeListener
                    if (l != null) {
                        (l as CropImageView).handleCropWindowChanged(false, true)
                    }
                }
                // The bitmap is reset last, from the fragment's copy.
                cImageView.setImageBitmap(fragment.bitmap)
            }
        }
    }
}
