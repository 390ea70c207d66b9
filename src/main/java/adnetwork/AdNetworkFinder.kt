/*
 * Returns the AdNetwork constant whose nameNetwork equals the given name, checking each constant
 * in declaration order, or null when none matches.
 */
package adnetwork

import com.norribex.jaltanor.admodule.enums.AdNetwork

object AdNetworkFinder {
    @JvmStatic
    fun findByName(name: String?): AdNetwork? {
        val adNetworks = AdNetwork.values()
        for (network in adNetworks) {
            if (network.nameNetwork == name) {
                return network
            }
        }
        return null
    }
}
