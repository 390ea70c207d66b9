/*
 * Collects network updates from NetworkWatcher through CollectAction while the view is resumed;
 * dropping below RESUMED cancels the collection, and each return restarts it with a new watcher.
 */
package app.taltaza

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import app.coroutine.CollectAction
import app.ui.NetworkWatcher

import kotlinx.coroutines.flow.callbackFlow

suspend fun TurnOnDialogFragment.ViewLifecycleCollector() = viewLifecycleOwner.repeatOnLifecycle(
    Lifecycle.State.RESUMED) {
    context?.let {context->
        callbackFlow { NetworkWatcher(context).watch(this) }.collect(CollectAction(this@ViewLifecycleCollector, 1))
    }
}
