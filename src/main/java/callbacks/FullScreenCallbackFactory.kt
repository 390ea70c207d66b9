package callbacks

import android.util.Log
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * The full-screen callback attached to an ad as soon as it loads (kind 10 app-open, 12
 * interstitial); it logs the ad's impression and click until the show replaces it.
 */
class FullScreenCallbackFactory(val ad: Any, val kind: Int) : FullScreenContentCallback() {
    override fun onAdImpression() {
        Log.d("Admob", "onAdImpression: kind $kind")
    }

    override fun onAdClicked() {
        Log.d("Admob", "onAdClicked: kind $kind")
    }
}
