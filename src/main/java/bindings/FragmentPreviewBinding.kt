/*
 * Holds the onboarding screen's pager, its dots indicator, the native ad view and the start
 * button, under a ConstraintLayout root.
 */
package bindings

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.norribex.jaltanor.admodule.manager.CustomNativeView
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

/** View binding of the onboarding screen (fragment_onboarding). */
class FragmentPreviewBinding(
    private val rootView: ConstraintLayout,
    val btnStart: TextView,
    val indicator: DotsIndicator,
    val nativeView: CustomNativeView,
    val pagerContent: ViewPager2,
) : ViewBinding {
    /**
     * The root is exposed only as a View; callers that need it as a ConstraintLayout must cast it.
     */
    override fun getRoot(): View = rootView
}
