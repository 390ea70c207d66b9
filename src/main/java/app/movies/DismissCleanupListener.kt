/*
 * Copies the slider values from a closing eraser or brush popup into the drawing fragment, then
 * clears the popup's references.
 */
package app.movies

import analytics.AnalyticsTracker
import android.widget.PopupWindow
import app.brush.BrushPopup
import app.eraser.EraserPopup
import app.popup.PopupHolder
import com.norribex.jaltanor.ui.fragment.ElsaToFragment

/**
 * Runs when a popup closes. Kind 1 expects the eraser's popup, kind 2 the brush popup, and kinds 0
 * and above 2 any PopupHolder. Each branch ends by dropping the fragment and popup references so the
 * holder keeps neither alive after dismissal.
 */
class DismissCleanupListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        when (kind) {
            0 -> {
                val holder = target as PopupHolder
                holder.listener = null
                holder.popupWindow = null
            }

            1 -> {
                val holder = target as EraserPopup
                val elsaToFragment = holder.listener as ElsaToFragment?
                if (elsaToFragment != null) {
                    elsaToFragment.setBrushSize(
                        holder.binding.seekBar.value
                    )
                }
                // The references are cleared only after the size update, because that update reads
                // listener.
                holder.listener = null
                holder.popupWindow = null
            }

            2 -> {
                val holder = target as BrushPopup
                val elsaToFragment = holder.listener as ElsaToFragment?
                // Nested binding carrying the size and opacity seek bars
                val seekBars = holder.binding
                if (elsaToFragment != null) {
                    elsaToFragment.setBrushSize(seekBars.sizeBar.value)
                }
                // The same listener is read again, so the opacity steps are skipped whenever it is
                // null.
                val elsaToFragment2 = holder.listener as ElsaToFragment?
                if (elsaToFragment2 != null) {
                    // The opacity slider's float is truncated, so 37.8 becomes alpha 37.
                    val value = seekBars.alphaBar.value.toInt()
                    elsaToFragment2.brushAlpha = value
                    val context = elsaToFragment2.context
                    // The analytics event is logged only while the fragment has a context.
                    if (context != null) {
                        AnalyticsTracker.logEvent(context, "art_brush_change_opacity", null)
                    }
                    val pen = elsaToFragment2.currentPen
                    if (pen != null) {
                        pen.setAlpha(value)
                    }
                    // updatePen runs even without a current pen, after the alpha has been stored
                    // on the fragment.
                    elsaToFragment2.updatePen()
                }
                holder.listener = null
                holder.popupWindow = null
            }

            else -> {
                // Same cleanup as kind 0, with no values copied.
                val popupHolder = target as PopupHolder
                popupHolder.listener = null
                popupHolder.popupWindow = null
            }
        }
    }
}
