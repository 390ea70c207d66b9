package app.coroutine

import app.taltaza.TurnOnDialogFragment
import kotlinx.coroutines.flow.FlowCollector

/** Collector merged by the shrinker; kind 1 closes the no-internet dialog once the network is back. */
class CollectAction(val dialog: TurnOnDialogFragment, val kind: Int) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (kind == 1 && value) dialog.dismissAllowingStateLoss()
    }
}
