package app.jaltanor.session

import android.util.Log
import androidx.datastore.preferences.core.Preferences as Params
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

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
                    collector.emit(emptyPreferences())
                } else {
                    // The fallback is emitted before rethrowing, so downstream still gets one
                    // value before a non-IO error ends the flow.
                    collector.emit(emptyPreferences())
                    throw cause
                }
            }
            1 -> {
                if (cause is IOException) {
                    collector.emit(emptyPreferences())
                } else {
                    collector.emit(emptyPreferences())
                    throw cause
                }
            }
            2 -> {
                if (cause is IOException) {
                    collector.emit(emptyPreferences())
                } else {
                    collector.emit(emptyPreferences())
                    throw cause
                }
            }
            3 -> {
                if (cause is IOException) {
                    collector.emit(emptyPreferences())
                } else {
                    collector.emit(emptyPreferences())
                    throw cause
                }
            }
            else -> {
                // Only this case keeps going after a non-IO error: any cause is logged and the
                // fallback is emitted instead.
                Log.e("FirebaseSessionsRepo", "Error reading stored session data.", cause)
                collector.emit(emptyPreferences())
            }
        }
    }
}
