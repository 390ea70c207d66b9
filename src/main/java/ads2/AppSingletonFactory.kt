/*
 * Builds one of four application-scoped objects for owner's application, chosen by kind: 0 the
 * settings store, 1 the app-open ad manager, 2 the analytics host, any other the application ad
 * manager.
 */
package ads2

import app.ads2.AnalyticsHost
import appads.ApplicationAdManager
import app.ads.AppOpenAdManager

class AppSingletonFactory(
    val owner: AdConstants,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> AdConfigStore.provider.getSettingsStore(owner.application)
        1 -> AppOpenAdManager.getInstance(owner.application)
        2 -> AnalyticsHost.provider.getInstance(owner.application)
        else -> ApplicationAdManager.provider.getInstance(owner.application)
    }
}
