/*
 * Receives bitmaps from a Glide request and hands them to one of two screens, chosen by kind. Kind
 * 0 expects a FrameAdapter owner and an AppCompatImageView, and any other kind expects a
 * CropImageFragment owner and a CropImageView. A mismatched pair fails with ClassCastException
 * when a bitmap arrives. A ready bitmap is stored on the owner and shown in the view.
 */
package app.ui2

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.taltaza.CropImageFragment
import com.norribex.jaltanor.R
import com.canhub.cropper.CropImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class BitmapLoadTarget(
    val view: View,
    val kind: Int,
    val owner: Any?,
) : CustomTarget<Bitmap>() {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        when (kind) {
            0 -> {
                (owner as FrameAdapter).cache = resource
                val imageView = view as AppCompatImageView
                // The bitmap becomes the view's background drawable, not its image, so any image
                // source set on the view draws over it.
                imageView.background = BitmapDrawable(imageView.resources, resource)
            }
            else -> {
                (owner as CropImageFragment).bitmap = resource
                (view as CropImageView).setImageBitmap(resource)
            }
        }
    }

    /**
     * Kind 0 leaves the view untouched when the load is cleared. The crop view gets a bitmap from
     * bg_crop_rect, or null if that drawable cannot be resolved.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        when (kind) {
            0 -> {}
            else -> {
                val cropImageView = view as CropImageView
                val drawable = ContextCompat.getDrawable(cropImageView.context, R.drawable.bg_crop_rect)
                val bitmap = if (drawable != null) drawable.toBitmap() else null
                cropImageView.setImageBitmap(bitmap)
            }
        }
    }
}
