/*
 * Renders a frame view with a given bitmap as a temporary full-canvas background and reports the
 * outcome through viewModel.stateFlow. FrameLoading comes first. Then comes either FrameSuccess,
 * carrying the rendered bitmap and the caller's state, or FrameError with the app's error string.
 * The view's earlier background is put back after rendering, so the view itself is left as it was.
 */
package animation

import android.graphics.Bitmap
import app.state.FrameError
import app.state.FrameLoading
import app.state.FrameSuccess
import com.norribex.jaltanor.R
import com.norribex.jaltanor.data.reponse.FrameState
import com.norribex.jaltanor.data.reponse.State
import com.norribex.jaltanor.draw.core.entity.PvsBackgroundLayer
import com.norribex.jaltanor.draw.core.entity.PvsImageDecodeInfo
import editor.PvsEditView

class RenderBitmapJob(
    private val viewModel: EditorViewModel2,
    private val bitmap: Bitmap?,
    private val layerInfo: PvsEditView?,
    private val state: State
) {
    suspend fun run() {
        // Loading is published and loadingState is cleared even when bitmap is null. In that case
        // stateFlow is set to FrameError.
        viewModel.stateFlow.value = FrameLoading

        viewModel.loadingState.value = null
        (bitmap)?.let {
            val currentBg: PvsBackgroundLayer? =
                (layerInfo?.pvsTimeLine)?.background
            val layer = PvsBackgroundLayer()
            val canvasWidth = viewModel.canvasWidth
            val canvasHeight = viewModel.canvasHeight

            // The decode info keeps the source size and the target canvas size. A 500 by 500 photo
            // on a 1080 by 1920 canvas gives origin 500 by 500 and scale 1080 by 1920, and the
            // layer is 1080 by 1920.
            val decodeInfo = (PvsImageDecodeInfo().also {
                it.setOriginWidth(bitmap.width)
                it.setOriginHeight(bitmap.height)
                it.setBitmap(bitmap)
                it.setScaleWidth(
                    canvasWidth
                )
                it.setScaleHeight(
                    canvasHeight
                )
            })


            layer.setBgType(2)
            layer.setBgLayerWidth(decodeInfo.getScaleWidth())
            layer.setBgLayerHeight(decodeInfo.getScaleHeight())
            layer.setDecodeInfo(decodeInfo)
            layer.setName("lý lịch")
            layer.setShow(true)
            // Render with the new background, then restore the previous one
            layerInfo?.pvsTimeLine?.background = layer
            // A null layerInfo gives a null result here and so ends in FrameError.
            val result = layerInfo?.getBitmap()
            layerInfo?.pvsTimeLine?.background = currentBg


            val bitmapResult: FrameState = when {
                result == null -> {
                    val appContext = viewModel.appContext
                    FrameError(appContext.getString(R.string.error))
                }

                else -> {

                    FrameSuccess(result, state)
                }

            }
            viewModel.stateFlow.value = bitmapResult
        } ?: run {
            viewModel.stateFlow.value = FrameError(viewModel.appContext.getString(R.string.error))
        }
    }
}
