/*
 * Receives AdLoader events for a NativeLoader. A load failure resumes the loader's suspended
 * coroutine with AdError.LoadFailed. Clicks and closes are forwarded to NativeManager with the ad
 * stored in loader.nativeAd.
 */
package com.norribex.admodule.core

import com.norribex.admodule.nextgen.AdError
import com.norribex.admodule.nextgen.NativeManager
import com.norribex.admodule.nextgen.NativeUnit
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class NativeLoaderAdListener(
    private val continuation: Continuation<NativeUnit>,
    private val loader: NativeLoader
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        // Events that arrive while loader.nativeAd is still null are dropped and never reach
        // NativeManager.
        loader.nativeAd?.let {
            NativeManager.recordAdClicked(it)
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        loader.nativeAd?.let {
            NativeManager.handleAdClosed(it)
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        NativeLoader.log.d { "Native ad failed to load: ${loader.unitID}, ${adError.message}" }
        continuation.resumeWithException(AdError.LoadFailed(adError))
    }
}
