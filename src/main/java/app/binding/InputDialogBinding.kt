/*
 * Holds the text dialog's root layout, title, text field and cancel and insert buttons as fields;
 * getRoot returns the root layout.
 */
package app.binding

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The text dialog's views (layout input_dialog).
 */
class InputDialogBinding(
    private val rootView: ConstraintLayout,
    val btnCancel: AppCompatButton,
    val btnInsert: AppCompatButton,
    val editText: AppCompatEditText,
    val txtTitle: AppCompatTextView
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
