/*
 * Bridges the app open ad load callback back into the suspended coroutine of
 * AppOpenLoader.loadAdmob. A successful load resumes it with an AppOpenUnit.Admob wrapper. A
 * failure resumes it with an AdError.LoadFailed exception.
 */
package com.norribex.admodule.core

import appopenpaid.AppOpenPaidEventListener
import com.norribex.admodule.nextgen.AdError
import com.norribex.admodule.nextgen.AppOpenUnit
import com.norribex.admodule.nextgen.OpenUnit
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class AppOpenLoadCallback(
    private val continuation: Continuation<OpenUnit>,
    private val loader: AppOpenLoader
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        AppOpenLoader.log.d { "App open ad loaded: ${loader.unitID}" }
        // The paid event listener is attached before resuming, so it is already on the ad when the
        // caller receives the unit.
        ad.onPaidEventListener = AppOpenPaidEventListener(ad)
        continuation.resume(AppOpenUnit.Admob(ad))
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AppOpenLoader.log.d { "App open ad failed to load: ${loader.unitID}, ${loadAdError.message}" }
        continuation.resumeWithException(AdError.LoadFailed(loadAdError))
    }
}
