package app.elsato

import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class ElsaToThirdEventsCollector(val fragment: ElsaToFragment, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends while thirdEvents emits; each value goes to LaunchCoroutine case 10.
        fragment.viewModel.layerFlowOut.collect(LaunchCoroutine(fragment, 10))
    }
}
