package databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import widgets.PurchaseSwitchBinding

/** Binding of the paywall (R.layout.fragment_purchase), built by hand in PurchaseFragment.onCreateView. */
class PurchaseBinding(
    private val rootView: ConstraintLayout,
    val btnClose: ImageView,
    val btnContinue: TextView,
    val videoView: VideoView,
    val layoutCard: ComponentContainer,
    val layoutSwitch: PurchaseSwitchBinding,
    val tvContent: TextView,
    val tvPrivacyPolicy: TextView,
    val tvRestore: TextView,
    val tvTermsOfUse: TextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
