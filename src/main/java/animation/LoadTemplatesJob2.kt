/*
 * Runs the LoadCategoriesRequest transform as an atomic edit of the app's preference DataStore,
 * which it reaches through the owner's repository context.
 */
package animation

import androidx.datastore.preferences.core.edit
import app.jaltanor.session.LoadCategoriesRequest
import app.ui.AppUtils

class LoadTemplatesJob2(
    private val owner: EditorViewModel
) {
    suspend fun run() {
        val repository = owner.repository
        val dataStore = AppUtils.run { repository.appContext.dataStore }
        dataStore.edit(LoadCategoriesRequest())
    }
}
