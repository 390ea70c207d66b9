package animation

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.ads.ui.NavigationViewModel
import app.jaltanor.session.JaltaNorRepository
import com.norribex.jaltanor.data.model.Background
import com.norribex.jaltanor.data.model.ColorPicker
import android.graphics.Bitmap
import app.state.ProgressIdle
import com.norribex.jaltanor.data.reponse.ProgressBarState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CanvasViewModel(
    val context: Context,
    val repository: JaltaNorRepository
) : NavigationViewModel() {

    init {

        // Canvas defaults are saved once per view model instance, off the main thread.
        viewModelScope.launch(Dispatchers.Default) { ClearPicturesCoroutine(this@CanvasViewModel, null).run() }
    }

    /** The picture chosen for the canvas, shown on the project screen. */
    val selectedImageUri = MutableStateFlow<Uri?>(null)

    /** Saves a colour the user added in the colour picker, so the picker offers it again. */
    fun saveColorPicker(colorPicker: ColorPicker) {
        viewModelScope.launch(Dispatchers.IO) { SaveColorPickerLambda(this@CanvasViewModel, colorPicker).run() }
    }

    /** Opens the background screen with the background and path chosen so far. */
    fun setBackground(background: Background?, path: String) {
        viewModelScope.launch { SetBackgroundLambda(this@CanvasViewModel, background, path).run() }
    }

    /** Creates the canvas and opens the editor with the project's name and format. */
    fun exportProject(name: String, extension: String) {
        viewModelScope.launch { CreateCanvasLambda(this@CanvasViewModel, name, extension, 10).run() }
    }

    override fun clearNavigation() {
        // Each navigation clear runs the base clear off the main thread.
        viewModelScope.launch(Dispatchers.Default) { ReloadCoroutine(this@CanvasViewModel, null).run() }
    }

    private fun superClearNavigation() = super.clearNavigation()

    /** The editor's progress: loading while frames are rendered or exported, idle otherwise. */
    val progressState = MutableStateFlow<ProgressBarState>(ProgressIdle)

    /** The rendered frames for the export dialog; the editor keeps them as its pending bitmaps. */
    val previewFlow = MutableStateFlow<List<Bitmap>>(emptyList())

    /** The editor's background bitmap for its first frame; null until one is saved. */
    val previewState = MutableStateFlow<Bitmap?>(null)

    fun updateProgress(state: ProgressBarState) {
        progressState.value = state
    }

    fun setList(bitmaps: List<Bitmap>) {
        previewFlow.value = bitmaps
    }

    fun saveBitmap(bitmap: Bitmap?) {
        previewState.value = bitmap
    }

    companion object {
        @JvmStatic
        fun invokeBaseReload(viewModel: CanvasViewModel) = viewModel.superClearNavigation()
    }
}
