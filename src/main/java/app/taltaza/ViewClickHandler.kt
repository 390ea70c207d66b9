/*
 * Handles the input dialog's two buttons: mode 0 dismisses, and any other mode inserts the typed
 * text or shows a prompt if the text is blank.
 */
package app.taltaza

import android.os.Handler
import android.os.Looper
import android.view.View


import com.norribex.jaltanor.R

import message.ShowMessageTask

class ViewClickHandler(val dialog: InputDialogFragment,val mode: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when(mode) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.binding!!.apply {
                    val editText = this.editText
                    // Blank means empty after trimming, so three spaces count as empty, but
                    // accepted text goes to onInsert untrimmed. The prompt is posted 200 ms later
                    // on the main thread, and only while an activity is attached.
                    if (editText.text?.toString()?.trim()?.length == 0) {
                        dialog.activity?.let {
                            val message = dialog.getString(R.string.msg_enter_name)
                            val delay = Handler(Looper.getMainLooper())
                            delay.postDelayed(
                                ShowMessageTask(editText, message, it, 2),
                                200
                            )
                        }
                    } else {
                        dialog.onInsert(editText.text.toString())
                        dialog.dismiss()
                    }
                }
            }
        }

    }
}
