package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import banner.BannerBinding

/** Binding of the background screen (fragment_background): c banner, d apply button, f back, g list. */
class BackgroundBinding(
    private val rootView: ConstraintLayout,
    val c: BannerBinding,
    val d: View,
    val f: View,
    val g: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
