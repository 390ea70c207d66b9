package client

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

/**
 * Passes every paid event on to [delegate] (the wrapper the ad's remote side is given).
 */
class FullScreenCallbackProxy(val delegate: OnPaidEventListener) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) = delegate.onPaidEvent(adValue)
}
