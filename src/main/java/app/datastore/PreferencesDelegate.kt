/*
 * A property delegate that creates a single PreferenceStore the first time the property is read,
 * using double-checked locking on a volatile field. Later reads return the same store without
 * taking the lock. The store is built from the migrations, the list produced from the application
 * context, the scope and a ContextLambda.
 */
package app.datastore

import android.content.Context
import app.callback.FunctionCallback
import coroutines.CoroutineScope
import lambdas.ContextLambda
import properties.KProperty
import store.PreferenceStore

class PreferencesDelegate(
    val name: String,
    val migrations: FunctionCallback?,
    val produceMigrations: Function1<Context, Any?>,
    val scope: CoroutineScope
) {
    @Volatile
    var instance: PreferenceStore? = null

    val lock = Any()

    /**
     * thisRef must be a Context, or the cast throws. The second read of instance inside the lock
     * stops two threads that both saw null from building two stores.
     */
    fun getValue(thisRef: Any, property: KProperty<*>): Any {
        val context = thisRef as Context
        return instance ?: synchronized(lock) {
            val store = instance
            if (store == null) {
                // The application context, not thisRef, is what produceMigrations and the
                // ContextLambda receive. produceMigrations must return a List, or the cast throws.
                val appContext = context.applicationContext
                val delegate = com.bumptech.glide.d_2.f(
                    migrations,
                    produceMigrations.invoke(appContext) as List<*>,
                    scope,
                    ContextLambda(appContext, 6, this)
                )

                instance = delegate
                delegate
            } else {
                store
            }
        }
    }
}
