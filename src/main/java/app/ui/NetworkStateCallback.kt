/*
 * Pushes connectivity changes into a producer channel: true when a network becomes available,
 * false when one is lost or none is found. trySend does not suspend, and its result is ignored.
 */
package app.ui

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.ProducerScope

class NetworkStateCallback(
    val channel: ProducerScope<Boolean>
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        channel.trySend(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        channel.trySend(false)
    }

    override fun onUnavailable() {
        super.onUnavailable()
        channel.trySend(false)
    }
}
