package screens

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the thanks dialog (dialog_thanks): the button and the native ad view it keeps. */
class ThanksBinding(
    private val rootView: ConstraintLayout,
    val btnNice: View,
    val nativeView: View,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
