package app.elsato

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import app.state.ProgressIdle
import com.norribex.jaltanor.data.model.TemplateFrame
import kotlinx.coroutines.flow.collectLatest

internal suspend fun TemplateFragment.collectProjectState() {
    // collectLatest cancels an unfinished handler when a newer state arrives.
    viewModel.selectionFlow
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.CREATED)
        .collectLatest { handleTemplateState(it) }
}

/**
 * Shows the filtered templates at the scroll position kept for the filter (first item, its offset);
 * the home's loading state ends.
 */
internal fun TemplateFragment.handleTemplateState(state: Pair<List<Any>, Pair<Int, Int>>) {
    frameViewModel.updateProgress(ProgressIdle)
    frameAdapter.frames.clear()
    frameAdapter.frames.addAll(state.first.filterIsInstance<TemplateFrame>())
    frameAdapter.notifyDataSetChanged()
    (binding?.queue?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(state.second.first, state.second.second)
}
