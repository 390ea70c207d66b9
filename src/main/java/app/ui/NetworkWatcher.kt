package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import app.ui.AppUtils.isNetworkAvailable
import channels.ProducerChannel
import channels.Producers
import channels.ValueProducer

class NetworkWatcher(
    val context: Context
) {

    /**
     * Suspends until downstream closes, then unregisters the callback.
     */
    suspend fun watch(downstream: ValueProducer) {
        val callback = NetworkStateCallback(downstream)
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Only false is pushed up front; true arrives from onAvailable after registration.
        if (!context.isNetworkAvailable()) {
            (downstream as ProducerChannel).push(false)
        }
        // The transports match those accepted by isNetworkAvailable.
        val request = NetworkRequest.Builder()
            .addCapability(12)
            .addTransportType(0)
            .addTransportType(1)
            .addTransportType(3)
            .addCapability(16)
            .build()
        manager.registerNetworkCallback(request, callback)
        val action = ElsaToAction(manager, 0, callback)
        Producers.waitForClose(downstream, action)
    }
}
