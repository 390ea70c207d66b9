/*
 * Runs the LoadFramesRequest transform as an atomic edit of the DataStore that
 * AppUtils.getDataStore2 returns for the repository's context.
 */
package animation

import androidx.datastore.preferences.core.edit
import app.jaltanor.session.LoadFramesRequest
import app.ui.AppUtils

class PreloadFramesJob(
    private val viewModel: EditorViewModel2
) {
    suspend fun run() {
        val repository = viewModel.repository
        val dataStore = AppUtils.getDataStore2(repository.appContext)
        dataStore.edit(LoadFramesRequest())
    }
}
