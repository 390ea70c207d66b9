/*
 * Supplies the objects behind AdController's lazies, chosen by kind. Kinds 0 and 2 reuse a static
 * instance or create one under their provider's lock; kind 1 and any other kind come from
 * providers.
 */
package ads2

import android.content.Context

class SingletonFactory(
    val context: Context,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val provider = AppOpenManager.provider
            AppOpenManager.instance ?: synchronized(provider) {
                AppOpenManager(context).also { AppOpenManager.instance = it }
            }
        }
        1 -> AdConstants2.provider.getNativeAdStore(context)
        2 -> {
            val provider = AdShower.provider
            AdShower.instance ?: synchronized(provider) {
                AdShower(context).also { AdShower.instance = it }
            }
        }
        else -> AdConfigStore.provider.getSettingsStore(context)
    }
}
