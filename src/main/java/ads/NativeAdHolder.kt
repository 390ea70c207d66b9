package ads

import adapi.AdShowCallback

/**
 * An AdX native ad shown full screen (AdEventListener kind 3): its unit, the ad, and the caller's
 * show callback.
 */
class NativeAdHolder(val adUnitId: String?) {
    var nativeAd: Any? = null
    var callback: AdShowCallback? = null
}
