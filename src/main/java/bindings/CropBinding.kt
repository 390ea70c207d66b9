/*
 * Holds the home screen's views exactly as the caller passes them, with the share banner as a
 * nested banner binding.
 */
package bindings

import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import banner.BannerBinding
import com.google.android.material.tabs.TabLayout

/** Binding merged by the shrinker; this constructor is the home screen's (fragment_home). */
class CropBinding(
    private val rootView: ConstraintLayout,
    val bannerShareContainer: BannerBinding,
    val btnPurchase: ImageView,
    val imgSetting: AppCompatImageView,
    val rvSettings: RecyclerView,
    val settingsGroup: Group,
    val tabLayout: TabLayout,
    val viewOverlay: View,
    val viewPager: ViewPager2,
) : ViewBinding {
    /**
     * Returned as the ConstraintLayout it is, so callers need no cast to use it as one.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
