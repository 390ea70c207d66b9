package app.elsato

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun TemplateFragment.collectViewLifecycle() {
    // Restarts collection each time the view reaches CREATED and cancels it below that state.
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectViewCreated(this@collectViewLifecycle)
    }
}

/**
 * The templates read at start (HomeViewModel2) go to the tab's filter each time they change; a
 * template whose animated thumbnail is ready is shown again.
 */
internal suspend fun CoroutineScope.collectViewCreated(fragment: TemplateFragment) {
    launch {
        fragment.viewModel.events.collect { name ->
            fragment.frameAdapter.frames.forEachIndexed { i, frame -> if (frame.name == name) fragment.frameAdapter.notifyItemChanged(i) }
        }
    }
    fragment.frameViewModel.templateStateFlow.collect { fragment.viewModel.setTemplates(it) }
}
