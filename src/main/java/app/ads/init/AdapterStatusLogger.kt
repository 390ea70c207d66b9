package app.ads.init

import E3.b_2
import android.util.Log
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class AdapterStatusLogger(emitter: CancellableContinuation<b_2>) {

    @JvmField
    val emitter = emitter

    fun logAdapterStatuses(initializationStatus: b_2) {
        val statusMap = initializationStatus.a()
        for (adapterName in statusMap.keys) {
            // The key comes from the map's own key set, so this lookup is expected to find an
            // entry.
            val adapterStatus = statusMap[adapterName]!!
            val logMessage = String.format(
                "Adapter name: %s, Description: %s, Latency: %d",
                adapterName, adapterStatus.description, adapterStatus.a()
            )
            Log.d("TAG::", logMessage)
        }
        // Skips a cancelled or already resumed continuation, so a late or repeated callback does
        // not resume twice.
        if (emitter.isActive) {
            emitter.resume(initializationStatus)
        }
    }
}
