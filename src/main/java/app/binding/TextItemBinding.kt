package app.binding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of ToolAdapter's icon-and-name rows (brush list). */
class TextItemBinding(
    val layout: ConstraintLayout,
    val image: AppCompatImageView,
    val text: AppCompatTextView
) : ViewBinding {
    /** The name text, as the topic rows call it. */
    val label: AppCompatTextView get() = text

    override fun getRoot(): ConstraintLayout = layout
}
