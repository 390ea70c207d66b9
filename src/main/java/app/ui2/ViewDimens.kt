package app.ui2

import android.content.res.Resources
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** [dp] in pixels (the shrinker's merged helper the home lists call as e_2.m). */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/** Rounds [view]'s outline to [radiusDp] corners (the merged helper e_2.x); clipping is the caller's. */
fun roundCorners(radiusDp: Int, view: View) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) =
            outline.setRoundRect(0, 0, view.width, view.height, dpToPx(radiusDp).toFloat())
    }
}
