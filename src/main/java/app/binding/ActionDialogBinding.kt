package app.binding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The confirm dialog's views (SaveOrDeleteDialogFragment: save or delete, with a "don't ask again"
 * row layoutShow/imgShow).
 */
class ActionDialogBinding(
    private val rootView: ConstraintLayout,
    val btnOk: View,
    val imgShow: View,
    val imgAction: View,
    val layoutShow: View,
    val nativeView: View,
    val tvContext: View,
    val tvTitle: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
