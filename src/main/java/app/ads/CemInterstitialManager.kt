/*
 * Loads one AdMob interstitial and shows it later. InterstitialLoadCallback writes the loaded ad
 * into interstitialAd, and showInterstitial needs both a unit id and that ad; otherwise it reports
 * the ad as not shown.
 */
package app.ads

import adapi.AdShowCallback
import adapi.InterstitialController
import adloading.ComponentContainer
import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.norribex.jaltanor.admodule.data.ErrorCode
import com.norribex.jaltanor.admodule.enums.AdNetwork

class CemInterstitialManager(val adUnitId: String?) : InterstitialController {
    var interstitialAd: InterstitialAd? = null
    var callback: AdShowCallback? = null

    override fun showInterstitial(activity: Activity, callback: AdShowCallback?) {
        if (adUnitId != null && interstitialAd != null) {
            // The callback is kept only when a show starts; the full-screen listener is set before
            // show, so events are handled from the start.
            this.callback = callback
            interstitialAd?.fullScreenContentCallback = AdEventListener(this, 1)
            interstitialAd?.show(activity)
        } else callback?.onAdNotShown(AdNetwork.ADMOB)
    }

    override fun loadInterstitial(activity: Activity, callback: ComponentContainer): InterstitialController {
        if (adUnitId != null) {
            InterstitialAd.load(
                activity, adUnitId.trim(),
                AdRequest.Builder().build(), InterstitialLoadCallback(this, callback)
            )
        } else callback.onLoadFailed(ErrorCode("unitId null", -1))
        // Returns at once; the ad arrives later through the load callback.
        return this
    }


}
