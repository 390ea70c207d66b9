package app.ui2

import ads2.BannerConstants
import ads2.SingletonRegistry
import app.elsato.CardAdapter
import app.config.RemoteConfigValues
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.HashMap

/**
 * The result depends on kind. Several kinds return Unit, and 14 and any kind above 16 return the
 * banner value.
 */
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
            if (k5.a_2.a == null) {
                // The null check is repeated under the lock, so two threads that both passed the
                // first check create only one instance.
                synchronized(k5.a_2.b) {
                    if (k5.a_2.a == null) {
                        val app = e5.g_2.c()
                        app.a()
                        k5.a_2.a = FirebaseAnalytics.getInstance(app.a)
                    }
                }
            }
            // Not null here, because the block above assigns it whenever it was null.
            k5.a_2.a!!
        }
        12 -> (e5.g_2.c().b(Y5.o_2::class.java) as Y5.o_2).a()
        13 -> RemoteConfigValues()
        else -> {
            when (kind) {
                14 -> BannerConstants.instance.provide()
                15 -> {
                    val lock = SingletonRegistry.lock
                    var registry: SingletonRegistry? = SingletonRegistry.instance
                    // A new registry is created and published only when none exists. Otherwise the
                    // existing instance is returned.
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
                else -> BannerConstants.instance.provide()
            }
        }
    }
}
