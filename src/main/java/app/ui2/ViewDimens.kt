package app.ui2

import android.content.res.Resources
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** [dp] in pixels. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/** Rounds [view]'s outline to [radiusDp] corners; clipping is the caller's. */
fun roundCorners(radiusDp: Int, view: View) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) =
            outline.setRoundRect(0, 0, view.width, view.height, dpToPx(radiusDp).toFloat())
    }
}
