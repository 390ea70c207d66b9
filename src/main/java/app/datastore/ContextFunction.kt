/*
 * A singleton function that ignores the Context it is given and returns an empty list.
 */
package app.datastore

import android.content.Context
import app.reflect.Lambda
import kotlin.jvm.functions.Function1

object ContextFunction : Lambda(1), Function1<Context, Any> {
    override fun invoke(it: Context): Any {
        return emptyList<Any>()
    }
}
