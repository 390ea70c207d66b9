/*
 * Streams connectivity as Boolean values into a producer scope. watch sends false at once if no
 * network is up, then registers a NetworkStateCallback for the same three transports that
 * isNetworkAvailable checks. It then suspends until the channel closes and unregisters the
 * callback at that point.
 */
package app.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkRequest
import app.ui.AppUtils.isNetworkAvailable
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NetworkWatcher(
    val context: Context
) {

    suspend fun watch(downstream: ProducerScope<Boolean>) {
        val callback = NetworkStateCallback(downstream)
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (!context.isNetworkAvailable()) {
            downstream.trySend(false)
        }
        val request = NetworkRequest.Builder()
            .addCapability(12)
            .addTransportType(0)
            .addTransportType(1)
            .addTransportType(3)
            .addCapability(16)
            .build()
        manager.registerNetworkCallback(request, callback)
        downstream.awaitClose { manager.unregisterNetworkCallback(callback) }
    }
}
