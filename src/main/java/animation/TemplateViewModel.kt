package animation

import android.content.Context
import app.ads.ui.NavigationViewModel
import app.jaltanor.session.JaltaNorRepository
import kotlinx.coroutines.flow.Flow
import app.state.DownloadIdle
import kotlinx.coroutines.flow.MutableStateFlow

class TemplateViewModel(
    val context: Context,
    val repository: JaltaNorRepository
): NavigationViewModel() {

    /**
     * Read once when the view model is built.
     */
    val templateConfig: Flow<Any?> = repository.sessionErrorFlow

    /**
     * Typed Any so it can hold idle, loading, success and error states alike.
     */
    private val _loadState = MutableStateFlow<Any>(DownloadIdle)
    val loadState = _loadState

}
