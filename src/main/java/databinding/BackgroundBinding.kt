package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import banner.BannerBinding

/** Binding of the background screen (fragment_background): its banner, apply button, back button and list. */
class BackgroundBinding(
    private val rootView: ConstraintLayout,
    val banner: BannerBinding,
    val btnApply: View,
    val imgBack: View,
    val recycler: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
