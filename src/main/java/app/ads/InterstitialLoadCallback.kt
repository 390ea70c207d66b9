/*
 * Receives the interstitial load result for a CemInterstitialManager, stores the ad on it or
 * clears it, and reports to the optional listener.
 */
package app.ads

import adapi.InterstitialLoadListener
import callbacks.FullScreenCallbackFactory
import adloading.ComponentContainer
import android.os.RemoteException
import android.util.Log
import com.norribex.jaltanor.admodule.data.ErrorCode
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import logging.Logger

internal class InterstitialLoadCallback(
    private val owner: CemInterstitialManager,
    showCallback: ComponentContainer?
) :
    InterstitialAdLoadCallback() {
    private val showCallback: InterstitialLoadListener? = showCallback

    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.e("CemInterstitialManager", "load: onLoadFailed " + owner.adUnitId)

        // Clearing the ad makes a later showInterstitial report not shown instead of showing an
        // older ad.
        owner.interstitialAd = null
        if (showCallback != null) {

            val message: String = error.message
            val code = error.code
            // The SDK's message and numeric code pass through unchanged in an ErrorCode.
            showCallback.onLoadFailed(ErrorCode(message, code))
        }
    }

    override fun onAdLoaded(ad: InterstitialAd) {
        Log.e("CemInterstitialManager", "load: onLoaded " + owner.adUnitId)

        owner.interstitialAd = ad
        Log.d("Admob", "onAdLoaded: " + ad.responseInfo.mediationAdapterClassName)
        // The listener gets the manager, which already holds the ad, so it can show it at once.
        if (showCallback != null) showCallback.onLoaded(
            owner
        )
        val listener = FullScreenCallbackFactory(
            ad,
            12
        )

        try {
            // The paid-event listener is set after the listener is notified; a RemoteException
            // here is only logged and the ad stays stored.
            ad.onPaidEventListener = listener

        } catch (e: RemoteException) {
            Logger.error("#007 Could not call remote method.", e)
        }
    }
}
