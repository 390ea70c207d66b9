/*
 * Fetches ad configuration for the splash screen and hands each emitted value to
 * SplashConfigCollector with tag 7.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.SplashFragment
import ads2.ConfigFetchLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal suspend fun SplashFragment.loadSplashConfig() {
    // Without an adManager nothing is fetched.
    val manager = adManager ?: return
    // flowOn(Dispatchers.IO) runs the ConfigFetchLambda body on IO, while collection stays on the
    // caller's dispatcher.
    flow(
        ConfigFetchLambda(
            localPrefsKey = "and_ads_key",
            ads = manager.getPreferences(),
            remotePrefsKey = "and_ads_key.json",
            defaultIfMissing = null
        )
    ).flowOn(Dispatchers.IO).collect(SplashConfigCollector(this, 7))

}
