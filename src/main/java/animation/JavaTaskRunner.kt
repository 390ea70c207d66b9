package animation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * Runs a Java coroutine body (a SuspendLambda over (scope, continuation)) in the calling
 * coroutine, as the view models call the jobs: `Task(owner, args, null).run()`.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun Function2<*, *, *>.run() =
    coroutineScope { (this@run as suspend CoroutineScope.() -> Any?).invoke(this) }
