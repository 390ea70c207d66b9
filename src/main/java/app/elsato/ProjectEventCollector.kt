package app.elsato

import com.norribex.jaltanor.ui.fragment.ProjectFragment

/** Collects the shared view model's event flow into the fragment's updater. */
suspend fun ProjectFragment.ProjectEventCollector() {
    // Suspends until the flow ends or the coroutine is cancelled; this updater uses mode 5.
    sharedViewModel.eventFlow.collect(ProjectStateUpdater(this, 5))
}
