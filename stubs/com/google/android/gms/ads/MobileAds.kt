// Stand-in for Google Mobile Ads' MobileAds (GMA is not served here): initialization completes at
// once, on the main thread, with no mediation adapter ready. Loads give plain placeholder ads
// (StandIn.kt); failLoads is the stand-in's test-only switch that makes every load fail.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

object MobileAds {
    /**
     * Stand-in only, for tests: while true every load (app-open, interstitial, rewarded, native,
     * banner) fails with "no fill". The app never sets it; a test that sets it resets it.
     */
    @JvmStatic
    var failLoads: Boolean = false

    private var requestConfiguration: RequestConfiguration = RequestConfiguration.Builder().build()

    @JvmStatic
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(InitializationStatus(emptyMap())) }
    }

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        requestConfiguration = configuration
    }

    @JvmStatic
    fun getRequestConfiguration(): RequestConfiguration = requestConfiguration
}
