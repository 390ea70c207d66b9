package app.ui2

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.taltaza.CropImageFragment
import com.norribex.jaltanor.R
import com.norribex.jaltanor.cropview.view.CropImageView
import com.google.android.gms.internal.play_billing.B_2

/**
 * A bitmap load target. Kind 0 fills a frame row's background and caches the bitmap on its
 * FrameAdapter. Any other kind feeds a CropImageView and its CropImageFragment. owner must match
 * the kind, or the casts throw.
 */
class BitmapLoadTarget(
    val view: View,
    val kind: Int,
    val owner: Any?,
) : S1.b_2() {

    /**
     * Load errors change nothing in either kind.
     */
    override fun h(errorDrawable: Drawable?) {
        when (kind) {
            0 -> {}
            else -> {}
        }
    }

    override fun b(resource: Any?) {
        when (kind) {
            0 -> {
                val bitmap = resource as Bitmap
                (owner as FrameAdapter).cache = bitmap
                val imageView = view as AppCompatImageView
                // The bitmap is set as the view's background, not as its image.
                imageView.background = BitmapDrawable(imageView.resources, bitmap)
            }
            else -> {
                val bitmap = resource as Bitmap
                (owner as CropImageFragment).bitmap = bitmap
                (view as CropImageView).setImageBitmap(bitmap)
            }
        }
    }

    /**
     * Kind 0 leaves the view untouched while loading. The crop view gets a bitmap from
     * bg_crop_rect, or null if that drawable cannot be resolved.
     */
    override fun d(placeholder: Drawable?) {
        when (kind) {
            0 -> {}
            else -> {
                val cropImageView = view as CropImageView
                val drawable = D.a_2.b(cropImageView.context, R.drawable.bg_crop_rect)
                val bitmap = if (drawable != null) B_2.D(drawable, 0, 0, 7) else null
                cropImageView.setImageBitmap(bitmap)
            }
        }
    }
}
