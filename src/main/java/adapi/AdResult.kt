package adapi

import handlers.AdCallback

/**
 * An app-open ad manager as the ad code drives it: load a unit, show when available.
 */
interface AdResult : listener.AdResult, callback.AdResult {
    fun loadAd(adUnit: String, callback: AdCallback): AdResult
    fun showAdIfAvailable(callback: AdShowCallback?)
}
