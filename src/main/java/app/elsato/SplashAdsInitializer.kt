/*
 * Starts ad SDK initialization once per fragment, with an ads configuration that enables Mintegral
 * and AppLovin.
 */
package app.elsato

import com.norribex.jaltanor.admodule.data.Configuration
import com.norribex.jaltanor.admodule.data.MintegralData
import com.norribex.jaltanor.ui.fragment.SplashFragment
import app.ads.init.AdsInitializer

internal suspend fun SplashFragment.initializeSplashAds() {
    // getAndSet makes only the first call proceed, even under concurrent calls.
    if (_initialized.getAndSet(true)) {
        return
    }
    // The flag is set before this check, so a call made with no activity still uses up the single
    // attempt.
    val activity = activity ?: return

    // Configuration takes a list of four fixed strings, and each enable call returns the
    // configuration, so they chain.
    val config = Configuration(
        listOf(
            "59B28BE4BF69F8F6DF58FD314FBC858B",
            "107075EB225014871E2E57F8BA3647A0",
            "20DA406085CD9EC03DFDC283360D3F0C",
            "F07DE7434E8C612B224FEA93CF16BC92",
        )
    ).enableMintegral(
        MintegralData(
            appId = "YOUR_MINTEGRAL_APP_ID",
            apiKey = "YOUR_MINTEGRAL_API_KEY",
            isSplashFullSize = false
        )
    ).enableSdkAppLovin("YOUR_APPLOVIN_SDK_KEY")

    // Index 0 makes SplashAdCallback load and preload ads once initialization completes.
    AdsInitializer.initializeAds(activity, config, SplashAdCallback(this, 0))
}
