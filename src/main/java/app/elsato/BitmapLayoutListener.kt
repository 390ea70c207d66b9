/*
 * Draws bitmaps through an image view after layout and stores the snapshots in the fragment's
 * frame lists. The constructor used picks the kind. Kind 0 replaces the current frame with a
 * cropped source image and dismisses the crop fragment. Kind 1 snapshots a list of template
 * bitmaps into new frames. Both paths hide the image view and unregister the listener, so the work
 * happens on the first layout pass after registration.
 */
package app.elsato

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView
import app.taltaza.CropImageFragment
import com.norribex.jaltanor.data.model.Frame
import com.norribex.jaltanor.draw.core.entity.PvsImageDecodeInfo
import com.norribex.jaltanor.ui.fragment.ElsaToFragment

class BitmapLayoutListener : ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Set only by the public constructors: 0 for the crop path, 1 for the template-list path.
     */
    private val kind: Int
    private val imageView: AppCompatImageView
    private val fragment: ElsaToFragment
    private val sourceBitmap: Bitmap?
    private val data: Any?

    private constructor(
        kind: Int,
        imageView: AppCompatImageView,
        fragment: ElsaToFragment,
        sourceBitmap: Bitmap?,
        data: Any?
    ) {
        this.kind = kind
        this.imageView = imageView
        this.fragment = fragment
        this.sourceBitmap = sourceBitmap
        this.data = data
    }

    /**
     * Crop path: data holds the crop fragment, which is dismissed once the snapshot is stored.
     */
    constructor(
        imageView: AppCompatImageView,
        sourceBitmap: Bitmap?,
        fragment: ElsaToFragment,
        cropFragment: CropImageFragment
    ) : this(0, imageView, fragment, sourceBitmap, cropFragment)

    /**
     * Template path: data holds the bitmaps to draw. A non-null sourceBitmap is added as the
     * preview for every inserted frame.
     */
    constructor(
        list: List<Bitmap>,
        imageView: AppCompatImageView,
        fragment: ElsaToFragment,
        sourceBitmap: Bitmap?
    ) : this(1, imageView, fragment, sourceBitmap, list)

    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                imageView.setImageBitmap(sourceBitmap)
                imageView.setBackgroundColor(Color.WHITE)
                // The snapshot is a square with fragment.scaledSize on each side. RGB_565 keeps no
                // alpha, so areas the image leaves uncovered come out as the white background set
                // above.
                val bmp = Bitmap.createBitmap(
                    fragment.scaledSize,
                    fragment.scaledSize,
                    Bitmap.Config.RGB_565
                )
                val csv = Canvas(bmp)
                imageView.draw(csv)
                // A slot is replaced only when it already holds a bitmap at currentIndex. An
                // out-of-range index or a null slot leaves that list unchanged.
                if (fragment.frameBitmaps.getOrNull(fragment.currentIndex) != null) {
                    fragment.frameBitmaps[fragment.currentIndex] = bmp
                }
                if (fragment.previewBitmaps.getOrNull(fragment.currentIndex) != null) {
                    fragment.previewBitmaps[fragment.currentIndex] = bmp
                }
                fragment.binding!!.fmCanvas.background = BitmapDrawable(imageView.resources, bmp)
                fragment.frameViews.getOrNull(fragment.currentIndex)?.visibility = View.VISIBLE
                // Decode info is set only when the fragment was opened with a path list. It
                // becomes null when thumbnailBitmap is null, and it scales to the same square size
                // as the snapshot.
                if (fragment.args.pathFramesList != null) {
                    fragment.frameViews.getOrNull(fragment.currentIndex)?.pvsTimeLine?.background?.setDecodeInfo(
                        fragment.thumbnailBitmap?.let {
                            PvsImageDecodeInfo().apply {
                                setOriginWidth(it.width)
                                setOriginHeight(it.height)
                                setBitmap(it)
                                setScaleWidth(fragment.scaledSize)
                                setScaleHeight(fragment.scaledSize)
                            }
                        }
                    )
                }
                imageView.visibility = View.GONE
                (data as CropImageFragment).dismiss()
                // Unregistering here keeps later layout passes from snapshotting again and
                // dismissing the crop fragment a second time.
                imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
            else -> {
                val templateBitmaps = data as List<Bitmap>
                // Each bitmap is inserted at its own index. With three templates, frames numbered
                // 1, 2 and 3 land at positions 0, 1 and 2, ahead of any entries already there. An
                // empty list inserts nothing.
                for (index in 0..templateBitmaps.size -1) {
                    imageView.setImageBitmap(templateBitmaps[index])
                    imageView.setBackgroundColor(Color.WHITE)
                    // Unlike the crop path, this snapshot takes the image view's laid-out size. A
                    // zero width or height makes createBitmap throw.
                    val bmp = Bitmap.createBitmap(
                        imageView.width,
                        imageView.height,
                        Bitmap.Config.RGB_565
                    )
                    val csv = Canvas(bmp)
                    imageView.draw(csv)
                    fragment.frameBitmaps.add(index, bmp)
                    sourceBitmap?.let { fragment.previewBitmaps.add(index, it) }
                    fragment.frameListAdapter.insertFrame(Frame(index + 1, bmp), true)
                }
                // The first frame is selected, but the canvas background shows the last entry of
                // frameBitmaps, or nothing if that list is empty.
                fragment.frameListAdapter.selectPosition(0)
                fragment.binding!!.fmCanvas.background =
                    fragment.frameBitmaps.lastOrNull()?.let { BitmapDrawable(imageView.resources, it) }
                imageView.visibility = View.GONE
                imageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    }
}
