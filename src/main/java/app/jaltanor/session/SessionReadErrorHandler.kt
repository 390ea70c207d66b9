package app.jaltanor.session

import android.util.Log
import com.bumptech.glide.e_2
import app.coroutine.FlowCollector
import java.io.IOException
import preferences.Params

/**
 * Error handler for a failed preferences read: emits empty preferences instead.
 * Cases 0..3 rethrow anything that is not an [IOException] after emitting;
 * the default case logs the error and carries on.
 */
class SessionReadErrorHandler(private val caseIndex: Int) : suspend (FlowCollector<Params>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Params>, cause: Throwable) {
        // Cases 0 to 3 behave the same; JaltaNorRepository gives each flow its own index.
        when (caseIndex) {
            0 -> {
                if (cause is IOException) {
                    collector.emit(e_2.j())
                } else {
                    // The fallback is emitted before rethrowing, so downstream still gets one
                    // value before a non-IO error ends the flow.
                    collector.emit(e_2.j())
                    throw cause
                }
            }
            1 -> {
                if (cause is IOException) {
                    collector.emit(e_2.j())
                } else {
                    collector.emit(e_2.j())
                    throw cause
                }
            }
            2 -> {
                if (cause is IOException) {
                    collector.emit(e_2.j())
                } else {
                    collector.emit(e_2.j())
                    throw cause
                }
            }
            3 -> {
                if (cause is IOException) {
                    collector.emit(e_2.j())
                } else {
                    collector.emit(e_2.j())
                    throw cause
                }
            }
            else -> {
                // Only this case keeps going after a non-IO error: any cause is logged and the
                // fallback is emitted instead.
                Log.e("FirebaseSessionsRepo", "Error reading stored session data.", cause)
                collector.emit(e_2.j())
            }
        }
    }
}
