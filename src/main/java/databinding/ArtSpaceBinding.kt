/*
 * Holds the editor screen's views as fields passed to the constructor and does no lookup of its
 * own, so the caller must pass each view in the declared order. It implements ViewBinding, so the
 * root ConstraintLayout can serve as the fragment's view. The Group fields are ConstraintLayout
 * groups, which show or hide the views they reference as one unit, so the screen switches between
 * drawing, guide and preview by toggling a group rather than each view.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.airbnb.lottie.LottieAnimationView
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import com.norribex.jaltanor.draw.core.widget.ZoomView

/**
 * The editor's views (layout fragment_art_space), in the order ElsaToFragment.onCreateView passes
 * them. groupDraw holds the drawing tools, groupGuide the one-time tool guide (guideAnimation and
 * btnOk), groupPreview the playback views (imgFrame, btnClose, nativePreview).
 */
class ArtSpaceBinding(
    private val rootView: ConstraintLayout,
    val guideAnimation: LottieAnimationView,
    val btnClose: ImageView,
    val btnCreate: AppCompatButton,
    val btnOk: AppCompatButton,
    val fmCanvas: FrameLayout,
    val zoomView: ZoomView,
    val groupDraw: Group,
    val groupGuide: Group,
    val groupPreview: Group,
    val imgBack: AppCompatImageView,
    val imgColor: AppCompatImageView,
    val imgDelete: AppCompatImageView,
    val imgDuplicated: AppCompatImageView,
    val imgEraser: AppCompatImageView,
    val imgTemplate: AppCompatImageView,
    val imgImage: AppCompatImageView,
    val imgPencil: AppCompatImageView,
    val imgPlay: AppCompatImageView,
    val imgRedo: AppCompatImageView,
    val imgShape: AppCompatImageView,
    val imgText: AppCompatImageView,
    val imgUndo: AppCompatImageView,
    val imgZoom: AppCompatImageView,
    val layoutContent: FrameLayout,
    val nativePreview: CustomNativeView,
    val nativeDraw: CustomNativeView,
    val rvFrames: RecyclerView,
    val viewClickBlocker: View,
    val viewTouchBlocker: View,
    val imgFrame: AppCompatImageView,
    val layoutAnchor: ConstraintLayout,
    val previewContainer: ConstraintLayout
) : ViewBinding {
    /**
     * Narrows the return type to ConstraintLayout, so callers get the root without a cast.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
