package app.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of the two-image rows of ToolAdapter (colour swatch, background thumbnail). */
class ImageItemBinding(
    private val rootView: ConstraintLayout,
    val view1: AppCompatImageView,
    val view2: AppCompatImageView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
