package animation

import androidx.lifecycle.viewModelScope
import app.ads.ui.NavigationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeViewModel(
    val repository: JaltaNorRepository
) : NavigationViewModel() {

    val dataSource = repository.homeData
    override fun clearNavigation() {
        // Each navigation clear refreshes the home data off the main thread.
        viewModelScope.launch(Dispatchers.Default) { refreshCoroutine(this@HomeViewModel) }
    }
}
