package adcallback

import com.norribex.jaltanor.admodule.enums.AdNetwork

/**
 * What a caller of a full-screen ad is told: shown, failed to show, closed.
 */
interface AdShowCallback {
    fun onAdShown(network: AdNetwork)
    fun onAdShowFailed(error: String)
    fun onAdDismissed(context: AdInfo?)
}
