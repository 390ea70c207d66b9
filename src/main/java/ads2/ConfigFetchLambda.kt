package ads2

import config.RemoteConfigProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspends while fetchFlow is collected; each true it emits refreshes the config and re-emits
 * true.
 */
internal suspend fun ConfigManager.fetchConfig(
    collector: FlowCollector<Boolean>, key: String?, defaultFallbackResponse: String
) {

    val settings = RemoteConfigProvider(23)

    settings.remoteConfigManager.value.fetchFlow().collect(
        ConfigFetcher(
            settings = settings,
            key = key,
            configManager = this,
            defaultFallbackResponse = defaultFallbackResponse,
            collector = collector
        )
    )
}
