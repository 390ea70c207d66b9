package animation

import androidx.lifecycle.viewModelScope
import app.ads.ui.NavigationViewModel
import app.jaltanor.session.JaltaNorRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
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

    /** The home tab last reported by the screen. */
    val selectedTabFlow = MutableStateFlow(0)

    /** Opens the policy page on [topic]. */
    fun subscribeTopic(topic: String) {
        viewModelScope.launch(Dispatchers.IO) { TopicSubscribeLambda(this@HomeViewModel, topic).run() }
    }

    fun onTabChanged(index: Int) {
        selectedTabFlow.value = index
    }

    companion object {
        @JvmStatic
        fun invokeBaseRelease(viewModel: HomeViewModel) = viewModel.superClearNavigation()
    }
}
