package app.elsato

import com.norribex.jaltanor.ui.fragment.ProjectFragment

/** Collects the shared view model's state flow into the fragment's updater. */
suspend fun ProjectFragment.ProjectStateCollector() {
    // Suspends until the flow ends or the coroutine is cancelled; this updater uses mode 4.
    sharedViewModel.stateFlow.collect(ProjectStateUpdater(this, 4))
}
