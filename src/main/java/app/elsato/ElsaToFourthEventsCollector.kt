package app.elsato

import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ElsaToFourthEventsCollector(val fragment: ElsaToFragment, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while fourthEvents emits; each value goes to LaunchCoroutine case 11.
        fragment.viewModel.pendingStateFlow.collect(LaunchCoroutine(fragment, 11))
    }
}
