package app.movies

import A7.MultiTypeHolder
import U2.PopupHolder
import android.widget.PopupWindow
import app.telemetry.BrushSizePopupBinding
import com.norribex.jaltanor.ui.custom.CustomSeekBarHorizontal
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import e2.AnalyticsTracker

/**
 * Runs when a popup closes. Kinds 0 to 2 expect a MultiTypeHolder as target, and any other kind
 * expects a PopupHolder. Each branch ends by dropping the fragment and popup references so the
 * holder keeps neither alive after dismissal.
 */
class DismissCleanupListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        when (kind) {
            0 -> {
                val holder = target as MultiTypeHolder
                holder.tertiary = null
                holder.primary = null
            }

            1 -> {
                val holder = target as MultiTypeHolder
                // The brush size chosen on the seek bar is committed on dismiss, not while
                // dragging.
                val elsaToFragment = holder.tertiary as ElsaToFragment?
                if (elsaToFragment != null) {
                    elsaToFragment.setBrushSize(
                        ((holder.secondary as BrushSizePopupBinding).seekBar as CustomSeekBarHorizontal).value
                    )
                }
                holder.tertiary = null
                holder.primary = null
            }

            2 -> {
                val holder = target as MultiTypeHolder
                val elsaToFragment = holder.tertiary as ElsaToFragment?
                // Nested holder carrying the size and opacity seek bars
                val seekBars = holder.secondary as MultiTypeHolder
                if (elsaToFragment != null) {
                    elsaToFragment.setBrushSize((seekBars.tertiary as CustomSeekBarHorizontal).value)
                }
                // The pen gets the new alpha before updatePen runs, so the refresh sees the new
                // opacity.
                val elsaToFragment2 = holder.tertiary as ElsaToFragment?
                if (elsaToFragment2 != null) {
                    val value = (seekBars.secondary as CustomSeekBarHorizontal).value
                    elsaToFragment2.brushAlpha = value
                    val context = elsaToFragment2.context
                    if (context != null) {
                        AnalyticsTracker.logEvent(context, "art_brush_change_opacity", null)
                    }
                    val pen = elsaToFragment2.currentPen
                    if (pen != null) {
                        pen.setAlpha(value)
                    }
                    elsaToFragment2.updatePen()
                }
                // These are cleared only after both seek bar values are applied. Clearing them
                // first would skip both updates.
                holder.tertiary = null
                holder.primary = null
            }

            else -> {
                val popupHolder = target as PopupHolder
                popupHolder.owner = null
                popupHolder.popup = null
            }
        }
    }
}
