package animation

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.ads.ui.NavigationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FlowViewModel(
    private val context: Context
) : NavigationViewModel() {
    val items = mutableListOf<ListIndex>()

    private val state = MutableStateFlow<Number?>(null)
    /**
     * This exposes the mutable flow itself, so callers can also write the state.
     */
    val stateFlow = state

    override fun clearNavigation() {
        // clearStates runs off the main thread and is cancelled with viewModelScope.
        viewModelScope.launch(Dispatchers.Default) { clearStates(this@FlowViewModel) }
    }
}
