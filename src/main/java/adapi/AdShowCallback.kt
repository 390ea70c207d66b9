package adapi

import com.norribex.jaltanor.admodule.enums.AdNetwork

/**
 * What a full-screen ad reports while it is shown.
 */
interface AdShowCallback {
    fun onAdShowed(network: AdNetwork) {}
    fun onAdDismissed(network: AdNetwork) {}
    fun onAdFailedToShow(message: String?) {}
    fun onAdNotShown(network: AdNetwork) {}
}
