/*
 * Loads one app open ad for a unit ID and network, suspending the caller until AppOpenLoadCallback
 * resumes it with the ad or a load error. Only the network string "admob" is handled; any other
 * value makes load throw AdError.NetworkNotSupported before any request is made.
 */
package com.norribex.admodule.core

import android.content.Context
import com.norribex.admodule.analytics.AppLogger
import com.norribex.admodule.nextgen.AdError
import com.norribex.admodule.nextgen.Monet
import com.norribex.admodule.nextgen.OpenUnit
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlin.coroutines.suspendCoroutine

class AppOpenLoader(
    val unitID: String,
    val network: String
) {
    @Throws(AdError.NetworkNotSupported::class)
    suspend fun load(context: Context): OpenUnit {
        return when (network) {
            "admob" -> loadAdmob(context)
            else -> throw AdError.NetworkNotSupported(network)
        }
    }

    private suspend fun loadAdmob(context: Context): OpenUnit {
        // When Monet.isDeveloperMode is on, a fixed test unit ID replaces unitID; otherwise unitID
        // is passed through as is.
        val realId = if (Monet.isDeveloperMode) {
            log.i { "Developer mode is on, loading test app open ad" }
            "ca-app-pub-3940256099942544/9257395921"
        } else {
            unitID
        }

        // Suspends until the callback resumes with the unit, or with an AdError.LoadFailed that
        // load rethrows to its caller.
        return suspendCoroutine { continuation ->
            AppOpenAd.load(
                context,
                realId,
                AdRequest.Builder().build(),
                AppOpenLoadCallback(continuation, this)
            )
        }
    }

    companion object {
        internal val log = AppLogger.scoped(this).also { AppLogger.setBaseTag("Cem_ADS") }
    }
}
