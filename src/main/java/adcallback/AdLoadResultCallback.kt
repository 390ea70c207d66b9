/*
 * Tells a preload caller which network's ad loaded, or why it failed.
 */
package adcallback

import com.norribex.jaltanor.admodule.data.ErrorCode
import com.norribex.jaltanor.admodule.enums.AdNetwork

interface AdLoadResultCallback {
    fun onAdLoaded(network: AdNetwork)
    fun onAdLoadFailed(error: ErrorCode)
}
