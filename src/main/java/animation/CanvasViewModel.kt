package animation

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.ads.ui.NavigationViewModel
import app.jaltanor.session.JaltaNorRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CanvasViewModel(
    val context: Context,
    val repository: JaltaNorRepository
) : NavigationViewModel() {

    init {

        // Canvas defaults are saved once per view model instance, off the main thread.
        viewModelScope.launch(Dispatchers.Default) { ClearPicturesCoroutine(this@CanvasViewModel, null).run() }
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
