/*
 * Serves as a one-argument callback for the art space, and the mode fixed at construction picks
 * its behaviour. In mode 0 the input is the entered text. With a pending save, it rewrites the
 * selected text layer on the current frame: it measures the text with a StaticLayout, rebuilds the
 * layer's matrix and bounds, and redraws. Without a pending save, it hides a visible canvas view
 * and starts a TextLayerJob on the IO dispatcher. Any other mode takes a Boolean, starts
 * SetBooleanTask and then deletes the frame, and the same currentIndex indexes both frameViews and
 * canvasViews.
 */
package app.elsato

import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import androidx.lifecycle.viewModelScope
import animation.SetBooleanTask
import animation.TextLayerJob
import animation.run
import analytics.AnalyticsTracker
import app.ui.LayoutConstants
import app.ui.ScaleHelper
import logging.AppLogger
import com.norribex.jaltanor.draw.core.entity.PvsTextLayer
import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Input is cast without a check, so mode 0 needs a String and every other mode a Boolean, or
 * invoke throws ClassCastException.
 */
class ElsaToTextHandler(
    private val fragment: ElsaToFragment,
    private val view: View,
    private val mode: Int,
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (mode) {
            0 -> {
                val value = input as String
                // binding is asserted non-null, so this must run while the fragment's view exists.
                ElsaToFragment.setIconTint(fragment.binding!!.imgText, false)

                if (fragment.hasPendingSave) {
                    // getOrNull yields null for an out-of-range index, and the whole layer update
                    // is then skipped.
                    val layerItem = fragment.frameViews
                        .getOrNull(fragment.currentIndex)
                    // The safe cast leaves nothing changed when no layer is selected or the
                    // selected layer is not a PvsTextLayer, though the analytics event below is
                    // still logged.
                    val layer = layerItem?.pvsTimeLine
                        ?.selectedLayer as? PvsTextLayer

                    layer?.let { textLayer ->
                        textLayer.text = value
                        // Color.parseColor throws IllegalArgumentException on a colour string it
                        // cannot parse.
                        textLayer.color = Color.parseColor(fragment.colorHex)

                        // Text wraps inside the canvas minus a margin on each side; for example, a
                        // 1080 canvas with a margin of 40 wraps at 1000.
                        val availableWidth =
                            fragment.canvasWidth - LayoutConstants.margin * 2
                        // The paint copies the layer's size, alignment, typeface and letter
                        // spacing, so the measured lines match the layer's own styling.
                        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                            color = textLayer.color
                            textSize = textLayer.textSize
                            textAlign = textLayer.align
                            typeface = textLayer.typeFace
                            letterSpacing = textLayer.horizontalExtra
                        }
                        // Line spacing adds nothing and multiplies by verticalExtra, and with
                        // padding excluded the layout height covers only the lines themselves.
                        val layout = StaticLayout.Builder.obtain(
                            textLayer.text,
                            0,
                            textLayer.text.length,
                            paint,
                            availableWidth.toInt()
                        ).setAlignment(Layout.Alignment.ALIGN_NORMAL)
                            .setLineSpacing(0f, textLayer.verticalExtra)
                            .setIncludePad(false)
                            .build()

                        val lineCount = layout.lineCount
                        var maxLineWidth = 0
                        // Takes the widest line, truncated to Int; lines of 310.7 and 420.2 give
                        // 420.
                        for (lineIndex in 0 until lineCount) {
                            maxLineWidth = maxOf(
                                maxLineWidth,
                                layout.getLineMax(lineIndex).toInt()
                            )
                        }
                        val right = textLayer.pos.centerX()
                        val top = textLayer.pos.centerY()
                        val centerX = textLayer.pos.left
                        val centerY = textLayer.pos.top
                        val textHeight = layout.height
                        // Builds a box of maxLineWidth by layout height centred on the old pos
                        // centre; width 420 and height 120 around (500,300) give
                        // (290,240)-(710,360). maxLineWidth / 2 is integer division.
                        val left = right - maxLineWidth / 2
                        val topPos = top - textHeight / 2
                        val rect = RectF().apply {
                            this.left = left
                            this.right = left + maxLineWidth
                            this.top = topPos
                            this.bottom = topPos + textHeight
                        }
                        // An unrotated layer has its box moved so its top-left sits at the values
                        // held in centerX and centerY, which are the old pos.left and pos.top.
                        if (textLayer.rotation == 0f) {
                            rect.offsetTo(centerX, centerY)
                        }
                        // Rotation and scale are posted about the box centre, and preTranslate
                        // runs before both, so content drawn at the origin is moved to the box
                        // corner first and then rotated and scaled about the centre.
                        textLayer.matrix.reset()
                        textLayer.matrix.postRotate(
                            textLayer.rotation,
                            rect.centerX(),
                            rect.centerY()
                        )
                        textLayer.matrix.postScale(
                            textLayer.scaleX,
                            textLayer.scaleY,
                            rect.centerX(),
                            rect.centerY()
                        )
                        textLayer.matrix.preTranslate(rect.left, rect.top)
                        val scaledRect = RectF(rect)
                        ScaleHelper.scale(scaledRect, textLayer.scaleX)
                        AppLogger.log(
                            AppLogger.instance.tag,
                            6,
                            "The rotation angle of the current layer：${textLayer.rotation}"
                        )
                        // The stored pos is what the next call reads its centre and corner from.
                        textLayer.pos = scaledRect
                        textLayer.lineMaxWidth = maxLineWidth
                        textLayer.maxHeight = layout.height
                        textLayer.staticLayout = layout
                        // The frame view is invalidated and the canvas view is given the updated
                        // layer, so both reflect the new text.
                        layerItem?.invalidate()

                        fragment.canvasViews
                            .getOrNull(fragment.currentIndex)
                            ?.updateLayer(2, textLayer)
                    }
                } else {
                    // Only a visible canvas view is hidden, and a missing one is ignored.
                    fragment.canvasViews
                        .getOrNull(fragment.currentIndex)
                        ?.takeIf { it.visibility == View.VISIBLE }
                        ?.hide()

                    // These values are read on the calling thread before the launch, so the IO job
                    // works from this snapshot.
                    val viewModel = fragment.viewModel
                    val color = Color.parseColor(fragment.colorHex)
                    val width = fragment.canvasWidth
                    val height = fragment.canvasHeight
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        TextLayerJob(
                            text = value,
                            width = width,
                            height = height,
                            viewModel = viewModel,
                            color = color
                        ).run()
                    }
                }

                // Logged on both mode 0 paths, including when no layer matched.
                AnalyticsTracker.logEvent(view.context, "art_text_use_done", null)
            }
            else -> {
                val addCanvas = input as Boolean
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    SetBooleanTask(
                        viewModel,
                        addCanvas,
                        null
                    ).run()
                }
                // deleteFrame runs right after the launch and does not wait for SetBooleanTask to
                // finish.
                fragment.deleteFrame(view)
            }
        }
    }
}
