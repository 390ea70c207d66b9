/*
 * Collects the remote-config fetch flow and turns a successful fetch into parsed ad settings. On
 * true, it reads the key's remote string and caches a non-empty one under CACHE_CONFIG. It parses
 * that string, or a fallback, into adManagement, then emits true downstream after a short pause.
 */
package ads2

import android.util.Log
import com.norribex.jaltanor.admodule.data.AdManager
import config.RemoteConfigProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class ConfigFetcher(
    val settings: RemoteConfigProvider,
    val key: String?,
    val configManager: AdConfigStore,
    val defaultFallbackResponse: String,
    val collector: FlowCollector<Boolean>,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {

        // A false fetch result is swallowed, so the downstream collector receives nothing for it.
        if (!value) {

            return
        }

        val key = (key ?: "")

        val adConfigResponse = settings.remoteConfigManager.value.remoteConfig.getString(key)

        // Only a non-empty response overwrites the cache, so an empty fetch keeps the last good
        // config.
        if (adConfigResponse.isNotEmpty()) {

            configManager.mmkv?.putString("CACHE_CONFIG", adConfigResponse)
        }

        Log.d("ConfigManager", "adConfigResponse: $adConfigResponse")

        // An empty remote value falls back to the cached config, then to the default config
        configManager.adManagement = AdManager.parse(
            adConfigResponse.ifEmpty {

                // Fallback order is remote value, then cached config, then the default config
                // built from defaultFallbackResponse.
                if (configManager.cachedConfig().isNullOrEmpty()) {

                    configManager.defaultConfig(defaultFallbackResponse)
                } else {

                    configManager.cachedConfig()
                }
            }
        )

        Log.d("ConfigManager", "adManagement: ${configManager.adManagementInfo()}")

        delay(500)

        // True is emitted only after adManagement is assigned, so the receiver always sees parsed
        // settings.
        collector.emit(true)
    }
}
