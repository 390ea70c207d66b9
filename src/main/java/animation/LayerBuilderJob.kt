/*
 * Builds one preview bitmap per frame view and publishes the list to viewModel.bitmapFlow. An
 * empty slot gets a placeholder drawable scaled to the canvas. A filled slot with a matching frame
 * bitmap gets that bitmap installed as its background layer and is then rendered. The list is
 * published in the finally block, so whatever was collected is still published when a step throws.
 */
package animation

import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import app.ui.AppUtils
import com.norribex.jaltanor.R
import com.norribex.jaltanor.draw.core.entity.PvsBackgroundLayer
import com.norribex.jaltanor.draw.core.entity.PvsImageDecodeInfo
import androidx.core.content.ContextCompat
import editor.PvsEditView
import logging.AppLogger

class LayerBuilderJob(
    private val sourceBitmaps: List<PvsEditView?>,
    private val frameBitmaps: List<Bitmap?>,
    private val viewModel: EditorViewModel2
) {
    fun run() {
        val bitmapsToppings = mutableListOf<Bitmap>()

        AppLogger.getInstance().log(6, "CREATE: ${sourceBitmaps.size} - ${frameBitmaps.size}")
        try {
            val context = viewModel.appContext

            // The drawable is drawn as a square with the screen width on each side and then
            // rescaled for each slot. If it cannot be loaded, empty slots fall through to the next
            // branch.
            val cherryBitmap =
                ContextCompat.getDrawable(context, R.drawable.top_cherry)?.toBitmap(
                    AppUtils.run { context.getScreenWidth() },
                    AppUtils.run { context.getScreenWidth() }
                )
            for (index in sourceBitmaps.indices) {
                // Slots can be skipped, so the output may be shorter than the input. Take three
                // views, two frame bitmaps and a null placeholder drawable: a null view at index 0
                // adds nothing, and any view at index 2 adds nothing since 2 is not below 2.
                // Bitmap.createScaledBitmap throws when a canvas side is 0.
                if (sourceBitmaps[index] == null && cherryBitmap != null) {
                    // Empty slots get the placeholder drawable scaled to the canvas
                    val scaledCherry = Bitmap.createScaledBitmap(
                        cherryBitmap,
                        viewModel.canvasWidth,
                        viewModel.canvasHeight,
                        false
                    )
                    bitmapsToppings.add(scaledCherry)
                } else if (index < frameBitmaps.size) {
                    val pvsBackgroundLayer = PvsBackgroundLayer()

                    val imageBitmap =
                        frameBitmaps.getOrNull(index)

                    val canvasWidth = viewModel.canvasWidth
                    val canvasHeight = viewModel.canvasHeight

                    val decodeInfo = imageBitmap?.let {
                        PvsImageDecodeInfo().also {
                            it.setOriginWidth(imageBitmap.width)
                            it.setOriginHeight(imageBitmap.height)
                            it.setBitmap(imageBitmap)
                            it.setScaleWidth(canvasWidth)
                            it.setScaleHeight(
                                canvasHeight
                            )
                        }
                    }

                    pvsBackgroundLayer.setBgType(2)
                    pvsBackgroundLayer.setBgLayerWidth(decodeInfo?.getScaleWidth() ?: 0)
                    pvsBackgroundLayer.setBgLayerHeight(decodeInfo?.getScaleHeight() ?: 0)
                    pvsBackgroundLayer.setDecodeInfo(decodeInfo)
                    pvsBackgroundLayer.setName("lý lịch")
                    pvsBackgroundLayer.setShow(true)
                    // Unlike RenderBitmapJob, the previous background is not restored, so the view
                    // keeps this one.
                    sourceBitmaps[index]?.pvsTimeLine?.background = pvsBackgroundLayer

                    // Collect the layer rendered with its new background
                    sourceBitmaps[index]?.getBitmap()?.let { topLayerBitmap ->
                        bitmapsToppings.add(topLayerBitmap)

                    }

                }
            }

        } finally {
            viewModel.bitmapFlow.value = bitmapsToppings
        }
    }
}
