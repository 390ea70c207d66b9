package app.elsato

import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ElsaToFirstEventsCollector(val fragment: ElsaToFragment, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while firstEvents emits; each value goes to LaunchCoroutine case 8.
        fragment.viewModel.layerStateFlow.collect(LaunchCoroutine(fragment, 8))
    }
}
