package app.ads

import adapi.InterstitialLoadListener
import adevents.FullScreenCallbackFactory
import adloading.ComponentContainer
import android.os.RemoteException
import android.util.Log
import com.norribex.jaltanor.admodule.data.ErrorCode
import com.google.android.gms.internal.ads.T9

internal class InterstitialLoadCallback(
    private val owner: CemInterstitialManager,
    showCallback: ComponentContainer?
) :
    C3.a_2() {
    private val showCallback: InterstitialLoadListener? = showCallback

    override fun d(error: A3.m_2) {
        Log.e("CemInterstitialManager", "load: onLoadFailed " + owner.adUnitId)

        // Cleared on failure, so a later showInterstitial reports the ad as not shown.
        owner.interstitialAd = null
        if (showCallback != null) {

            val message: String = error.b
            val code = error.a
            showCallback.onLoadFailed(ErrorCode(message, code))
        }
    }

    override fun f(ad: Any) {
        // Assumes the loaded object is an L3.a_2; any other type throws ClassCastException.
        val interstitialAd = ad as L3.a_2
        Log.e("CemInterstitialManager", "load: onLoaded " + owner.adUnitId)

        // Stored before onLoaded fires, so the listener can show it at once.
        owner.interstitialAd = interstitialAd
        Log.d("Admob", "onAdLoaded: " + interstitialAd.a().a())
        if (showCallback != null) showCallback.onLoaded(
            owner
        )
        val listener = FullScreenCallbackFactory(
            interstitialAd,
            12
        )

        try {
            val activity = (interstitialAd as T9).c
            activity?.e2(
                G3.R0_2(listener)
            )

        } catch (e: RemoteException) {
            K3.i.k("#007 Could not call remote method.", e)
        }
    }
}
