/*
 * Holds the animation editor's screen state in MutableStateFlows and runs its background work:
 * setBitmap, updateLayer and onPreviewBtnClicked each start a job on Dispatchers.IO, and that job
 * reads this view model and writes its result back into these flows. Each public ...Flow property
 * refers to the same mutable object as the field before it, so the UI collects exactly what the
 * jobs set. The canvas size must be set before addDefaultLayer or the render jobs run, because
 * layers and backgrounds are sized from it. release puts most flows back to their start values.
 */
package animation

import android.content.Context
import android.graphics.Bitmap
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.ui.AppUtils
import app.state.FileIdle
import app.state.FrameIdle
import app.jaltanor.session.JaltaNorRepository
import com.norribex.jaltanor.data.reponse.FileResult
import com.norribex.jaltanor.data.reponse.FrameState
import com.norribex.jaltanor.data.reponse.State
import com.norribex.jaltanor.draw.core.entity.PvsBackgroundLayer
import com.norribex.jaltanor.draw.core.entity.PvsLayer
import com.norribex.jaltanor.draw.core.entity.PvsRichLayer
import app.ads.ui.NavigationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import editor.PvsEditView

class EditorViewModel2(context: Context, repository: JaltaNorRepository) : NavigationViewModel() {
    val appContext = context
    val repository = repository

    val frameFlowA = repository.installStateFlow
    val frameFlowB = repository.sessionRecoveryFlow

    private val layerState = MutableStateFlow(emptyList<Any>())

    val layerStateFlow = layerState

    val loadingState = MutableStateFlow<PvsBackgroundLayer?>(null)
    val loadingStateFlow = loadingState

    private val layerFlow = MutableStateFlow<PvsLayer?>(null)
    val layerFlowOut = layerFlow
    val pendingState = MutableStateFlow<PvsLayer?>(null)
    val pendingStateFlow = pendingState

    val stateFlow = MutableStateFlow<FrameState>(FrameIdle)
    val stateFlowOut = stateFlow
    val bitmapFlow = MutableStateFlow<List<Bitmap?>>(emptyList())
    val bitmapFlowOut = bitmapFlow

    val messageState = MutableStateFlow<FileResult>(FileIdle)
    val messageStateFlow = messageState

    private val visibleState = MutableStateFlow<Boolean>(true)
    val visibleStateFlow = visibleState
    /**
     * Canvas size in pixels, 0 until the view sets it. addDefaultLayer does nothing while either
     * side is 0, and the render jobs scale background bitmaps to these values.
     */
    var canvasWidth = 0
    var canvasHeight = 0

    fun setBitmap(bitmap: Bitmap) {
        viewModelScope.launch(Dispatchers.IO) {
            AddBgImageLayerTask(this@EditorViewModel2, bitmap, null).run()
        }
    }

    /**
     * Runs on the calling thread and publishes a blank layer the size of the canvas to layerFlow,
     * so 1080 by 1920 gives a 1080 by 1920 layer. If the canvas is unset or the allocation runs
     * out of memory, layerFlow keeps its previous value.
     */
    fun addDefaultLayer(){
            val width = canvasWidth
            val height = canvasHeight
            if (width != 0 && height != 0) {
                try {
                    val defaultLayer: PvsLayer = PvsRichLayer(width, height)
                    defaultLayer.setName("Lớp 1")
                    layerFlow.value = defaultLayer
                } catch (error: java.lang.OutOfMemoryError) {
                }
            }
    }

    fun updateLayer(layerInfo: PvsEditView?, bitmap: Bitmap?,   state: State){
        viewModelScope.launch(Dispatchers.IO) {
            RenderBitmapJob(this@EditorViewModel2, bitmap, layerInfo, state).run()
        }
    }

    /**
     * Renders every frame over its frame bitmap for the export dialog (bitmapFlow).
     */
    fun onPreviewBtnClicked(frameViews: List<PvsEditView?>, frameBitmaps: List<Bitmap?>) {
        viewModelScope.launch(Dispatchers.IO) {
            LayerBuilderJob(frameViews, frameBitmaps, this@EditorViewModel2).run()
        }
    }

    /**
     * The shape guide has been shown: it is not shown again.
     */
    fun getGuideColorStickers() {
        viewModelScope.launch(Dispatchers.IO) {
            // with(AppUtils) brings its dataStore extension into scope. edit is a suspending
            // atomic write, so it runs inside the IO coroutine.
            with(AppUtils) { appContext.dataStore.edit { it[JaltaNorRepository.showShapeTutorialKey] = false } }
        }
    }

    /**
     * The eraser guide has been shown: it is not shown again.
     */
    fun getGuideTextStickers() {
        viewModelScope.launch(Dispatchers.IO) {
            with(AppUtils) { appContext.dataStore.edit { it[JaltaNorRepository.showEraserTutorialKey] = false } }
        }
    }

    /**
     * Drops the editor's pending layers and frame state when its view goes away.
     */
    fun release() {
        // layerState, visibleState and the canvas size are left as they are.
        loadingState.value = null
        layerFlow.value = null
        pendingState.value = null
        stateFlow.value = FrameIdle
        bitmapFlow.value = emptyList()
        messageState.value = FileIdle
    }


}
