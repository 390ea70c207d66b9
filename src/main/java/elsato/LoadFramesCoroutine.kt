/*
 * Runs as a coroutine body against the fragment. It returns early when the view binding is gone or
 * when the strip shows a different adapter; otherwise it refreshes every row.
 */
package elsato

import com.norribex.jaltanor.ui.fragment.ElsaToFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Redraws the editor's frame strip and brings the selected frame into view.
 */
class LoadFramesCoroutine(private val fragment: ElsaToFragment, continuation: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val binding = fragment.binding ?: return
        val adapter = fragment.frameListAdapter
        if (binding.rvFrames.adapter !== adapter) return
        adapter.notifyDataSetChanged()
        // A negative selected index leaves the scroll position unchanged.
        if (adapter.selected >= 0) binding.rvFrames.scrollToPosition(adapter.selected)
    }
}
