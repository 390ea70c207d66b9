package animation

import android.content.Context
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.ads.ui.NavigationViewModel
import app.jaltanor.session.JaltaNorRepository
import com.norribex.jaltanor.data.model.Background
import com.norribex.jaltanor.data.model.ColorPicker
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

    companion object {
        @JvmStatic
        fun invokeBaseReload(viewModel: CanvasViewModel) = viewModel.superClearNavigation()
    }
}
