package databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the frame-rate screen (fragment_frame), in the order FrameFragment.onCreateView passes the views. */
class FragmentFrameBinding(
    private val rootView: ConstraintLayout,
    val btnDone: View,
    val numberPicker: View,
    val imgBack: View,
    val imgFrame: View,
    val nativeView: View,
    val title: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
