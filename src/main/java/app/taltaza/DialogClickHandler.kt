/*
 * Click callback for the exit dialog: with kind 0 it only dismisses, otherwise it runs
 * onCloseAction and then dismisses.
 */
package app.taltaza

import android.view.View

class DialogClickHandler(private val owner: ExitDialogFragment, private val kind: Int) :
    (View) -> Unit {
    override fun invoke(v: View) {
        if (kind == 0) {
            owner.dismiss()
        } else {
            owner.onCloseAction.invoke()
            owner.dismiss()
        }
    }
}
