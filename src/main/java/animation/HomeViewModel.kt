package animation

import androidx.lifecycle.viewModelScope
import app.ads.ui.NavigationViewModel
import app.jaltanor.session.JaltaNorRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeViewModel(
    val repository: JaltaNorRepository
) : NavigationViewModel() {

    val dataSource = repository.sessionStateFlow
    override fun clearNavigation() {
        // Each navigation clear runs the base clear off the main thread.
        viewModelScope.launch(Dispatchers.Default) { ReleaseCoroutine(this@HomeViewModel, null).run() }
    }

    private fun superClearNavigation() = super.clearNavigation()

    companion object {
        @JvmStatic
        fun invokeBaseRelease(viewModel: HomeViewModel) = viewModel.superClearNavigation()
    }
}
