package app.elsato

import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ElsaToSecondEventsCollector(val fragment: ElsaToFragment, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while secondEvents emits; each value goes to LaunchCoroutine case 9.
        fragment.viewModel.loadingStateFlow.collect(LaunchCoroutine(fragment, 9))
    }
}
