package app.elsato

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.collectLatest

internal suspend fun TemplateFragment.collectProjectState() {
    // collectLatest cancels an unfinished handler when a newer state arrives.
    viewModel.stateFlow
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
        .collectLatest { handleTemplateState(it) }
}
