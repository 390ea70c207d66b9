package bindings

import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Binding merged by the shrinker for the simple dialogs: kind 2 is the exit dialog, kind 3 the rate
 * dialog. The slots hold the views in the order each dialog passes them.
 */
class DialogBinding(
    private val rootView: ViewGroup,
    val button: View,
    val secondary: View,
    val image: View,
    val content: View,
    val message: View,
    val kind: Int
) : ViewBinding {
    override fun getRoot(): View = rootView
}
