/*
 * Holds the context, repository and load state that the job classes read and write. loadState
 * starts at DownloadIdle and is exposed as the mutable flow itself, so jobs such as
 * SaveMediaFileJob assign to it directly.
 */
package animation

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.ui.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
     * Forwards the repository's sessionErrorFlow unchanged.
     */
    val templateConfig: Flow<Any?> = repository.sessionErrorFlow

    private val _loadState = MutableStateFlow<Any>(DownloadIdle)
    val loadState = _loadState

    /** Stores the rate prompt's use count, read back through templateConfig. */
    suspend fun getRattingUseCase(count: Int) = repository.execute(count)

    /** Notes whether the user has rated the app. */
    fun saveRatingStatus(rated: Boolean) {
        // Runs on the IO dispatcher inside viewModelScope, so the preference write is bound to the
        // view model's lifetime.
        viewModelScope.launch(Dispatchers.IO) {
            with(AppUtils) { context.dataStore.edit { it[booleanPreferencesKey("IS_RATED")] = rated } }
        }
    }
}
