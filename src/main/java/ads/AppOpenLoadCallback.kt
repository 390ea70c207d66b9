/*
 * Receives the result of an app-open ad load. On success it stores the ad and the current time in
 * milliseconds on the shared AppOpenManager, then hands that manager to the listener. On failure
 * it logs and reports a NullPointerException carrying the error message.
 */
package ads

import com.google.android.gms.ads.LoadAdError
import ads.common.AdLoadListener
import com.google.android.gms.ads.appopen.AppOpenAd
import android.util.Log
import java.util.Date

class AppOpenLoadCallback(private val manager: AppOpenManager, private val callback: AdLoadListener?) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        Log.d(AppOpenManager.TAG, "onAdFailedToLoad adx: ${error.message}")
        callback?.onError(NullPointerException("Load open ad ${error.message}"))
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        Log.d(AppOpenManager.TAG, "onAdLoaded adx: app open")
        manager.ad = ad
        manager.loadTime = Date().time
        callback?.onLoaded(manager)
    }
}
