/*
 * Loads one native ad for unitID through the SDK's AdLoader, suspending until the ad arrives or
 * NativeLoaderAdListener reports a failure. The loaded ad is also kept in nativeAd, which the
 * listener reads to route click and close events to NativeManager. Only the "admob" network is
 * handled.
 */
package com.norribex.admodule.core

import android.content.Context
import com.norribex.admodule.analytics.AppLogger
import com.norribex.admodule.nextgen.AdError
import com.norribex.admodule.nextgen.Monet
import com.norribex.admodule.nextgen.NativeUnit
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class NativeLoader(
    val unitID: String,
    val network: String
) {
    /**
     * Null until a load succeeds; it is set before resuming, so listener events for this ad can
     * find it.
     */
    internal var nativeAd: NativeAd? = null

    @Throws(AdError.NetworkNotSupported::class)
    suspend fun load(context: Context): NativeUnit {
        return when (network) {
            "admob" -> loadAdmob(context)
            else -> throw AdError.NetworkNotSupported(network)
        }
    }

    private suspend fun loadAdmob(context: Context): NativeUnit {
        // In developer mode a fixed test unit ID replaces unitID.
        val realId = if (Monet.isDeveloperMode) {
            log.i { "Developer mode is on, loading test native ad" }
            "ca-app-pub-3940256099942544/2247696110"
        } else {
            unitID
        }

        return suspendCoroutine { continuation ->
            val adLoader = AdLoader.Builder(context, realId)
                .forNativeAd { ad ->
                    nativeAd = ad
                    // The success path resumes here, while the ad listener handles only the
                    // failure resume.
                    continuation.resume(NativeUnit.Admob(ad))
                }
                .withAdListener(NativeLoaderAdListener(continuation, this))
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                        .build()
                )
                .build()

            adLoader.loadAd(AdRequest.Builder().build())
        }
    }

    companion object {
        internal val log = AppLogger.scoped(this).also { AppLogger.setBaseTag("Cem_ADS") }
    }
}
