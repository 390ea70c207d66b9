/*
 * Collects one line of text in a dialog and passes it to onInsert, and calls onDismissed whenever
 * the dialog closes. onCreateView builds binding from the inflated layout. initViews sizes the
 * window and picks insert, update or recolor wording from the arguments. loadNativeAd hands both
 * buttons to ViewClickHandler, which checks the text and dismisses the dialog. onDestroyView
 * clears binding, so the hooks and handlers work only while the view exists.
 */
package app.taltaza

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.norribex.jaltanor.R
import app.binding.InputDialogBinding

import app.ads.ui.BaseAdDialogFragment
import helpers.setOnClickAction as setOnClick

class InputDialogFragment : BaseAdDialogFragment() {
    var onInsert: (String) -> Unit = {}
    var onDismissed: () -> Unit = {}
    var binding: InputDialogBinding? = null

    override fun loadNativeAd() {
        binding!!.apply {
            // Mode 0 only dismisses; mode 1 checks the text before inserting.
            btnCancel.setOnClick(ViewClickHandler(this@InputDialogFragment, 0))
            btnInsert.setOnClick(ViewClickHandler(this@InputDialogFragment, 1))
        }
    }

    override fun initViews() {
        /**     SET POPUP WINDOW SIZE     **/
        val percentWidth = resources.displayMetrics.widthPixels * 0.8f
        // The width is 80 percent of the display, so 1080 pixels gives 864, and the height follows
        // the content.
        dialog?.window?.setLayout( percentWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        arguments?.getInt("COLOR")?.let {
           binding!!.editText.setTextColor(it)
        }
        // IS_EDIT takes precedence and makes the dialog read as an update. Otherwise a non-empty
        // NAME switches the wording to recolor, and with neither set the layout's own texts stay.
        if(arguments?.getBoolean("IS_EDIT") == true) {
            binding!!.apply {
                txtTitle.text = getString(R.string.update_name)
                editText.setText(arguments?.getString("NAME"))
                btnInsert.text = getString(R.string.update)
            }
        } else if(arguments?.getString("NAME")?.isNotEmpty() == true) {
            binding!!.apply {
                txtTitle.text = getString(R.string.recolor)
                editText.setText(arguments?.getString("NAME"))
                btnInsert.text = getString(R.string.recolor)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.input_dialog, container, false)
        // Each else branch records the first view that was not found, so the exception message
        // names it.
        var missingId: Int

        val btnCancel = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnCancel)
        if (btnCancel != null) {
            val btnInsert = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.btnInsert)
            if (btnInsert != null) {
                val editText = ViewBindings.findChildViewById<AppCompatEditText>(view, R.id.editText)
                if (editText != null) {
                    val title = ViewBindings.findChildViewById<AppCompatTextView>(view, R.id.txtTitle)
                    if (title != null) {
                        binding = InputDialogBinding(
                            view as ConstraintLayout,
                            btnCancel,
                            btnInsert,
                            editText,
                            title
                        )
                        return view
                    }
                    missingId = R.id.txtTitle
                } else missingId = R.id.editText
            } else missingId = R.id.btnInsert
        } else missingId = R.id.btnCancel

        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed views be garbage-collected; after this,
        // binding!! in the hooks or in ViewClickHandler would throw.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after every dismissal, whether from Cancel, from a successful insert or from any
        // other close.
        onDismissed()
    }
}
