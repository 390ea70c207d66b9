package distort

import editor.DistortState
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Refreshes a surface after its distort stroke changed.
 */
class DistortRefreshTask(private val state: DistortState, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.onRefresh()
    }
}
