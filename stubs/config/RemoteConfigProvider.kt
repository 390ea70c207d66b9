// Stand-in for the app's Firebase Remote Config access (firebase-config is not served here): a
// fetch that completes at once with nothing fetched, so every key reads as its empty default and
// the ad config falls back to the cached, then the bundled one.
package config

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class RemoteConfigProvider(val kind: Int) {

    class RemoteConfig {
        fun getString(key: String): String = ""
        fun getLong(key: String): Long = 0L
        fun getBoolean(key: String): Boolean = false
    }

    class Manager {
        val remoteConfig = RemoteConfig()

        /** Emits true once the (empty) fetch has completed. */
        fun fetchFlow(): Flow<Boolean> = flowOf(true)
    }

    val remoteConfigManager: Lazy<Manager> = lazy { Manager() }
}
