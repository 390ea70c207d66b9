package helpers

import android.view.View

/** View helpers of the dialogs that carry an ad. */
object AdHelper {
    @JvmStatic
    fun setClickAction(view: View?, listener: View.OnClickListener) {
        view?.setOnClickListener(listener)
    }
}
