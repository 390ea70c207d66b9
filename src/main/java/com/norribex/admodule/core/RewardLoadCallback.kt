/*
 * Completes the suspension in RewardLoader.loadAdmob. A loaded rewarded ad gets a paid event
 * listener and is returned as RewardUnit.Admob. A load failure resumes the coroutine with
 * AdError.LoadFailed, which wraps the SDK error.
 */
package com.norribex.admodule.core

import com.norribex.admodule.nextgen.AdError
import com.norribex.admodule.nextgen.RewardUnit
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import rewardpaid.RewardPaidEventListener

internal class RewardLoadCallback(
    private val continuation: Continuation<RewardUnit>,
    private val loader: RewardLoader
) : RewardedAdLoadCallback() {

    override fun onAdLoaded(ad: RewardedAd) {
        RewardLoader.log.d { "Rewarded ad loaded: ${loader.unitID}" }
        // The listener is set before resume, so it is attached before the caller holds the unit.
        ad.onPaidEventListener = RewardPaidEventListener(ad)
        continuation.resume(RewardUnit.Admob(ad))
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        RewardLoader.log.d { "Rewarded ad failed to load: ${loader.unitID}, ${adError.message}" }
        continuation.resumeWithException(AdError.LoadFailed(adError))
    }
}
