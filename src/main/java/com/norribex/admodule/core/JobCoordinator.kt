/*
 * Deduplicates suspend operations by key: a caller whose key already has a running Deferred awaits
 * that result instead of starting another. Finished entries are removed, so a later call with the
 * same key runs the operation again.
 */
package com.norribex.admodule.core

import com.norribex.admodule.analytics.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import java.util.concurrent.ConcurrentHashMap

internal class JobCoordinator<R> {
    private val jobs = ConcurrentHashMap<String, Deferred<R>>()
    private val log = AppLogger.scoped(this).also { AppLogger.setBaseTag("Cem_ADS") }

    suspend fun perform(key: String, scope: CoroutineScope, operation: suspend () -> R): R {
        val existing = jobs[key]
        if (existing != null) {
            log.d { "$key already submitted" }
            return existing.await()
        }

        log.d { "$key whispers softly, job submitted successfully" }
        // The LAZY start puts the Deferred into jobs before operation runs, so the finally removal
        // cannot happen before the put. An exception from operation reaches every caller awaiting
        // that key.
        val deferred = scope.async(start = CoroutineStart.LAZY) {
            try {
                return@async operation()
            } finally {
                jobs.remove(key)
            }
        }
        jobs[key] = deferred
        deferred.start()
        return deferred.await()
    }
}
