/*
 * Holds the result screen's views, passed in by its creator, with the banner as a nested binding;
 * it looks up no views itself.
 */
package databinding

import android.widget.VideoView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import banner.BannerBinding

/** Binding merged by the shrinker; this shape is the result screen's (fragment_result). */
class CropBinding(
    private val rootView: ConstraintLayout,
    val banner: BannerBinding,
    val btnDownload: AppCompatButton,
    val imgCreate: AppCompatImageView,
    val imgResult: AppCompatImageView,
    val imgHome: AppCompatImageView,
    val imgShare: AppCompatImageView,
    val txtTitle: AppCompatTextView,
    val videoView: VideoView,
) : ViewBinding {
    /**
     * Returns the root narrowed to ConstraintLayout, so no cast is needed.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
