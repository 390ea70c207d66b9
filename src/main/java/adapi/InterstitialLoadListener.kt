package adapi

import com.norribex.jaltanor.admodule.data.ErrorCode

/**
 * The outcome of an interstitial load.
 */
interface InterstitialLoadListener {
    fun onLoaded(controller: InterstitialController)
    fun onLoadFailed(error: ErrorCode)
}
