/*
 * Logs each mediation adapter's description and latency from an ads SDK initialization status. It
 * then resumes the suspended coroutine waiting on the continuation, handing that same status back
 * as its result.
 */
package app.ads.init

import com.google.android.gms.ads.initialization.InitializationStatus
import android.util.Log
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class AdapterStatusLogger(emitter: CancellableContinuation<InitializationStatus>) {

    @JvmField
    val emitter = emitter

    fun logAdapterStatuses(initializationStatus: InitializationStatus) {
        val statusMap = initializationStatus.adapterStatusMap
        for (adapterName in statusMap.keys) {
            val adapterStatus = statusMap[adapterName]!!
            val logMessage = String.format(
                "Adapter name: %s, Description: %s, Latency: %d",
                adapterName, adapterStatus.description, adapterStatus.latency
            )
            Log.d("TAG::", logMessage)
        }
        // Skips resuming once the continuation is no longer active, for example after it was
        // cancelled or already resumed.
        if (emitter.isActive) {
            emitter.resume(initializationStatus)
        }
    }
}
