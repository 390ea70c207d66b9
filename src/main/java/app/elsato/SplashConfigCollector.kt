package app.elsato

import com.norribex.jaltanor.ui.fragment.SplashFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the splash's ad-config fetch (kind 7 of the shrinker-merged collector the splash
 * named): once the config is set (true), the ad networks are started for the splash ad.
 */
internal class SplashConfigCollector(
    val fragment: SplashFragment,
    val kind: Int,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) fragment.initializeSplashAds()
    }
}
