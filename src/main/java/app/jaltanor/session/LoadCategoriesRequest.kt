package app.jaltanor.session

import androidx.datastore.preferences.core.MutablePreferences

/** The templates tab's guide has been shown: the main tutorial flag is turned off. */
class LoadCategoriesRequest : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[JaltaNorRepository.showMainTutorialKey] = false
    }
}
