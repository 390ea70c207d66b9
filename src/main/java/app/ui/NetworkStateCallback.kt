package app.ui

import android.net.ConnectivityManager
import android.net.Network
import channels.ProducerChannel
import channels.ValueProducer

class NetworkStateCallback(
    val channel: ValueProducer
) : ConnectivityManager.NetworkCallback() {

    /**
     * Fires for each matching network, so consumers can receive repeated values.
     */
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        (channel as ProducerChannel).push(true)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        (channel as ProducerChannel).push(false)
    }

    override fun onUnavailable() {
        super.onUnavailable()
        (channel as ProducerChannel).push(false)
    }
}
