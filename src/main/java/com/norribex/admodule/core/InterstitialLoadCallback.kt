/*
 * Turns the SDK's interstitial load callback into a coroutine result for
 * InterstitialLoader.loadAdmob. On success the ad is wrapped in InterstitialUnit and the coroutine
 * resumes with it. On failure the coroutine resumes with AdError.LoadFailed carrying the
 * LoadAdError.
 */
package com.norribex.admodule.core

import com.norribex.admodule.nextgen.AdError
import com.norribex.admodule.nextgen.FullscreenUnit
import com.norribex.admodule.nextgen.InterstitialUnit
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import interstitialpaid.InterstitialPaidEventListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class InterstitialLoadCallback(
    private val continuation: Continuation<FullscreenUnit>,
    private val loader: InterstitialLoader
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        InterstitialLoader.log.d { "Interstitial ad loaded: ${loader.unitID}" }
        // The paid event listener is set before resume, so it is in place before the suspended
        // caller can use or show the ad.
        ad.onPaidEventListener = InterstitialPaidEventListener(ad)
        continuation.resume(InterstitialUnit(ad))
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        InterstitialLoader.log.d { "Interstitial ad failed to load: ${loader.unitID}, ${adError.message}" }
        continuation.resumeWithException(AdError.LoadFailed(adError))
    }
}
