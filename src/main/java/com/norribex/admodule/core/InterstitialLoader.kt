/*
 * Loads an interstitial ad for unitID on the given network and returns it as a FullscreenUnit,
 * suspending until InterstitialLoadCallback reports the outcome. Networks other than "admob" throw
 * AdError.NetworkNotSupported before any request is made.
 */
package com.norribex.admodule.core

import android.content.Context
import com.norribex.admodule.analytics.AppLogger
import com.norribex.admodule.nextgen.AdError
import com.norribex.admodule.nextgen.FullscreenUnit
import com.norribex.admodule.nextgen.Monet
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlin.coroutines.suspendCoroutine

class InterstitialLoader(
    val unitID: String,
    val network: String
) {
    @Throws(AdError.NetworkNotSupported::class)
    suspend fun load(context: Context): FullscreenUnit {
        return when (network) {
            "admob" -> loadAdmob(context)
            else -> throw AdError.NetworkNotSupported(network)
        }
    }

    private suspend fun loadAdmob(context: Context): FullscreenUnit {
        // Developer mode swaps unitID for a fixed test ID, so unitID is only sent when
        // Monet.isDeveloperMode is false.
        val realId = if (Monet.isDeveloperMode) {
            log.i { "Developer mode is on, loading test interstitial ad" }
            "ca-app-pub-3940256099942544/1033173712"
        } else {
            unitID
        }

        // A failed load surfaces here as a thrown AdError.LoadFailed.
        return suspendCoroutine { continuation ->
            InterstitialAd.load(
                context,
                realId,
                AdRequest.Builder().build(),
                InterstitialLoadCallback(continuation, this)
            )
        }

    }

    companion object {
        internal val log = AppLogger.scoped(this).also { AppLogger.setBaseTag("Cem_ADS") }
    }
}
