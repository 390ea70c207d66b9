package app.ads

import adapi.AdShowCallback
import adapi.InterstitialController
import adloading.ComponentContainer
import android.app.Activity
import com.norribex.jaltanor.admodule.data.ErrorCode
import com.norribex.jaltanor.admodule.enums.AdNetwork

class CemInterstitialManager(val adUnitId: String?) : InterstitialController {
    var interstitialAd: L3.a_2? = null
    var callback: AdShowCallback? = null

    override fun showInterstitial(activity: Activity, callback: AdShowCallback?) {
        // Shows only with a unit id and a loaded ad; otherwise the callback gets onAdNotShown for
        // ADMOB.
        if (adUnitId != null && interstitialAd != null) {
            this.callback = callback
            // The listener is attached before showing, so it receives every show event.
            interstitialAd?.c(AdEventListener(this, 1))
            interstitialAd?.d(activity)
        } else callback?.onAdNotShown(AdNetwork.ADMOB)
    }

    override fun loadInterstitial(activity: Activity, callback: ComponentContainer): InterstitialController {
        if (adUnitId != null) {
            L3.a_2.b(
                activity, adUnitId.trim(),
                A3.g_2(A3.f_2(0)), InterstitialLoadCallback(this, callback)
            )
        } else callback.onLoadFailed(ErrorCode("unitId null", -1))
        return this
    }


}
