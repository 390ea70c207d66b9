package animation

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.ads.ui.NavigationViewModel
import app.jaltanor.session.JaltaNorRepository
import com.norribex.jaltanor.data.model.TemplateFrame
import filter.FilterType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList

class EditorViewModel(
    val context: Context,
    val repository: JaltaNorRepository
) : NavigationViewModel() {
    // The template tab's guide flag is the main tutorial flag.
    val dataSource = repository.sessionStateFlow

    /**
     * Starts as an empty list paired with (0 to 0).
     */
    internal val selectionState = MutableStateFlow(emptyList<Any>() to (0 to 0))
    val selectionFlow = selectionState

    // Currently active filter
    var filter: FilterType = FilterType.All

    var scope: CoroutineScope? = null
    /**
     * The pool is built on first access only, with a queue depth of 10.
     */
    internal val lazyPool = lazy { HashMap<FilterType, Pair<Int, Int>>(10) }
    val selectedItems = mutableSetOf<TemplateFrame>()
    val pendingItems = mutableSetOf<TemplateFrame>()
    val events = MutableSharedFlow<String>()

    val history = LinkedList<TemplateFrame>()
    var ready = true

    // Loads the frames of the given template, or resets when there is none
    fun handleFrame(entity: TemplateFrame?) {
        if (entity == null) {
            reset()
            return
        }

        val pathFramesList = entity.pathFramesList
        if (pathFramesList != null) {
            // Nothing loads while scope is null, which is the case after every reset().
            scope?.launch {
                LoadScaledBitmapPathsJob(pathFramesList, this@EditorViewModel, entity, null).run()
            }
        }
    }

    /** The templates read at start become the selection, shown under the current filter. */
    fun setTemplates(templates: List<TemplateFrame>) {
        viewModelScope.launch(Dispatchers.Default) { FilterListLambda(this@EditorViewModel, templates.toMutableList()).run() }
    }

    /**
     * Builds the animated thumbnails of the templates TemplateAdapter queued in history, oldest
     * first; each finished one is announced on events by name.
     */
    suspend fun loadPendingTemplates() {
        while (true) {
            // The queue is read on the main thread, where TemplateAdapter fills it; an empty queue
            // ends the loader.
            val frame = withContext(Dispatchers.Main) { history.pollFirst().also { if (it == null) ready = true } } ?: return
            LoadScaledBitmapPathsJob(frame.pathFramesList ?: emptyArray(), this, frame, null).run()
            events.emit(frame.name)
        }
    }

    /** Opens the frame-rate screen with the chosen template. */
    fun fetchFrames(template: TemplateFrame) {
        viewModelScope.launch { FrameRateJob(this@EditorViewModel, template, null).run() }
    }

    override fun onCleared() {
        // Cancels any background frame work still running in scope.
        reset()
    }

    override fun clearNavigation() {
        super.clearNavigation()
        viewModelScope.launch(Dispatchers.Default) { ClearFramesJob(this@EditorViewModel, null).run() }
    }

    fun reset() {
        // If there is background processing ongoing, cancel it
        if (scope?.isActive == true) scope?.cancel()

        System.gc()

        // Reset state
        scope = null
        // selectedItems is not cleared here, only pendingItems and history.
        pendingItems.clear()
        history.clear()
        ready = true

    }

    companion object {
        /**
         * Rebuilds the selection from selectedItems under the current filter.
         */
        @JvmStatic
        fun updateState(viewModel: EditorViewModel) {
            viewModel.viewModelScope.launch { FilterFramesJob(viewModel, viewModel.filter).run() }
        }
    }
}
