package callbacks

import android.util.Log
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * The paid-event listener attached to an ad as soon as it loads (kind 10 app-open, 12
 * interstitial, 13 rewarded); it logs the revenue the ad reports.
 */
class FullScreenCallbackFactory(val ad: Any, val kind: Int) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        Log.d("Admob", "onPaidEvent: kind $kind ${adValue.valueMicros} ${adValue.currencyCode}")
    }
}
