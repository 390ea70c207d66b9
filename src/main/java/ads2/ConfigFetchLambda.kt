package ads2

import config.RemoteConfigProvider
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspends while fetchFlow is collected; each true it emits refreshes the config and re-emits
 * true.
 */
internal suspend fun AdConfigStore.fetchConfig(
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

/**
 * The splash's config fetch as a flow block: fetches the remote key [localPrefsKey] into [ads],
 * falling back to the bundled file [remotePrefsKey]; emits true once the config is set.
 */
class ConfigFetchLambda(
    val localPrefsKey: String?,
    val ads: AdConfigStore,
    val remotePrefsKey: String,
    val defaultIfMissing: String?,
) : suspend (FlowCollector<Boolean>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Boolean>) {
        ads.fetchConfig(collector, localPrefsKey, remotePrefsKey)
    }
}
