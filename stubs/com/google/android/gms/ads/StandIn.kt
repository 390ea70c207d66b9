// Part of the Google Mobile Ads stand-in (GMA is not served here): what every stand-in ad shares.
// A load answers on the main thread with a plain placeholder ad, or with "no fill" while the
// test-only switch MobileAds.failLoads is on. A full-screen placeholder "shows" by calling its
// full-screen callback: onAdShowedFullScreenContent at once, onAdDismissedFullScreenContent on the
// next turn of the main loop (as if the user closed it straight away).
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper

internal object StandIn {
    private val main = Handler(Looper.getMainLooper())

    /** Answers [onLoaded] with the ad [make] builds, or [onFailed] with "no fill" when loads fail. */
    fun <T> load(make: () -> T, onLoaded: (T) -> Unit, onFailed: (LoadAdError) -> Unit) {
        val fail = MobileAds.failLoads
        main.post { if (fail) onFailed(LoadAdError.noFill()) else onLoaded(make()) }
    }

    /** The callback is read at each event, as GMA does, so one set while the ad shows is used. */
    fun showFullScreen(callback: () -> FullScreenContentCallback?) {
        callback()?.onAdShowedFullScreenContent()
        callback()?.onAdImpression()
        main.post { callback()?.onAdDismissedFullScreenContent() }
    }

    fun responseInfo(): ResponseInfo = ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter", "stand-in")
}
