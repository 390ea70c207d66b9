package app.databinding

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** View binding of a row with an icon and a label (item_text, item_topic). */
class TextItemBinding(
    val layout: ConstraintLayout,
    val image: AppCompatImageView,
    val label: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = layout
}
