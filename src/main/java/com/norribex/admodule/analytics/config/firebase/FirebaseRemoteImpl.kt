package com.norribex.admodule.analytics.config.firebase

import com.norribex.admodule.analytics.config.RemoteConfigInterface
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlinx.coroutines.tasks.await

/**
 * Firebase implementation of the RemoteConfigInterface using Singleton pattern.
 * Provides functionality to fetch and retrieve remote configuration values
 * from Firebase Remote Config with different data types.
 */
class FirebaseRemoteImpl
private
constructor() : RemoteConfigInterface {
    /**
     * The Firebase Remote Config instance.
     */
    private val remoteConfig =
        let {
            // Requires the default FirebaseApp to be initialized before first use.
            Firebase.remoteConfig
        }


    init {
        val configSettings = remoteConfigSettings {
            // Repeated fetches within an hour are served from cached values instead of the server.
            minimumFetchIntervalInSeconds = 3600
        }
        // The returned task is not awaited, so construction does not wait for these settings to
        // apply.
        remoteConfig.setConfigSettingsAsync(configSettings)

    }


    /**
     * Fetches the remote configuration values from Firebase and activates them.
     * This is a suspending function that handles the asynchronous fetch operation.
     * @return The result of the fetch and activation.
     */
    override suspend fun fetchConfig(): Boolean {
        // True only when newly fetched values were activated. Fetch failures throw from await
        // instead of returning false.
        return remoteConfig.fetchAndActivate().await()
    }

    /**
     * Retrieves an integer value from the remote config.
     * @param value The key of the remote config value.
     * @return The integer value, or null if retrieval fails.
     */
    override fun getInt(value: String): Int? = runCatching {
        // Reads as Long and truncates to Int, so out-of-range values wrap: 4294967297 becomes 1. A
        // missing key gives 0, not null.
        remoteConfig.getLong(value).toInt()
    }.getOrNull()

    /**
     * Retrieves a string value from the remote config.
     * @param value The key of the remote config value.
     * @return The string value, or null if retrieval fails or the value is empty.
     */
    override fun getString(value: String): String? = runCatching { remoteConfig.getString(value).ifEmpty { null } }
        .getOrNull()


    /**
     * Retrieves a double value from the remote config.
     * @param value The key of the remote config value.
     * @return The double value, or null if retrieval fails.
     */
    override fun getDouble(value: String): Double? = runCatching {
        // A missing key yields 0.0 here, not null.
        remoteConfig.getDouble(value)
    }.getOrNull()

    /**
     * Retrieves a boolean value from the remote config.
     * @param value The key of the remote config value.
     * @return The boolean value, or null if retrieval fails.
     */
    override fun getBoolean(value: String): Boolean? = runCatching { remoteConfig.getBoolean(value) }
        .getOrNull()

    /**
     * Retrieves a long value from the remote config.
     * @param value The key of the remote config value.
     * @return The long value, or null if retrieval fails.
     */
    override fun getLong(value: String): Long? = runCatching { remoteConfig.getLong(value) }
        .getOrNull()

    /**
     * Static instance of the FirebaseRemoteImpl, created through a holder object.
     */
    companion object {

        /**
         * Provides access to the singleton instance.
         */
        @JvmStatic
        val instanceSingle: FirebaseRemoteImpl = Holder.INSTANCE
    }

    // The JVM initializes Holder once, so init and its settings call run at most once.
    private object Holder {
        val INSTANCE = FirebaseRemoteImpl()
    }

}
