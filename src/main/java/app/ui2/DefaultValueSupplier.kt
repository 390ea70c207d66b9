/*
 * Supplies a value chosen by kind each time it is invoked, so one class serves as a factory for
 * many default or lazy values. Kinds 7, 9, 10 and 13 build a new object on every call. Kinds 11
 * and 15 return a process-wide instance created on first use. Kind 14, and any kind not listed,
 * including negative ones, delegates to BannerConstants.provide().
 */
package app.ui2

import ads2.BannerConstants
import ads2.SingletonRegistry
import app.elsato.CardAdapter
import remoteconfig.RemoteConfigValues
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.HashMap

class DefaultValueSupplier(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> Unit
        1 -> Unit
        2 -> Unit
        3 -> Unit
        4 -> Unit
        5 -> Unit
        6 -> Unit
        7 -> CardAdapter()
        8 -> Unit
        9 -> SharedState()
        10 -> LinkedHashMap<Any?, Any?>()
        11 -> {
            // Lazily creates the shared analytics instance
            if (AnalyticsHolder.a == null) {
                synchronized(AnalyticsHolder.b) {
                    // Checked again inside the lock so two threads that both saw null create only
                    // one instance; the @Volatile field lets other threads read it without
                    // locking.
                    if (AnalyticsHolder.a == null) {
                        val app = FirebaseApp.getInstance()
                        AnalyticsHolder.a = FirebaseAnalytics.getInstance(app.applicationContext)
                    }
                }
            }
            AnalyticsHolder.a!!
        }
        12 -> RemoteConfigValues().getRemoteConfig()
        13 -> RemoteConfigValues()
        else -> {
            when (kind) {
                14 -> BannerConstants.provide()
                15 -> {
                    val lock = SingletonRegistry.lock
                    // Returns the stored registry when it is set; otherwise it makes one under
                    // SingletonRegistry.lock, stores it in SingletonRegistry.instance and returns
                    // it.
                    var registry: SingletonRegistry? = SingletonRegistry.instance
                    if (registry == null) {
                        synchronized(lock) {
                            registry = SingletonRegistry()
                            lazy(DefaultValueSupplier(17))
                            HashMap<Any?, Any?>()
                            SingletonRegistry.instance = registry
                        }
                    }
                    registry
                }
                16 -> Unit
                else -> BannerConstants.provide()
            }
        }
    }
}

/** The shared FirebaseAnalytics instance (kind 11) and the lock it is created under. */
private object AnalyticsHolder {
    @Volatile
    var a: FirebaseAnalytics? = null
    val b = Any()
}
