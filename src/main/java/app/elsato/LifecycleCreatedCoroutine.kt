/*
 * Runs the rating and download-state collectors side by side while the fragment's view lifecycle
 * is at least CREATED. Both are cancelled below that state and restarted when it returns.
 */
package app.elsato

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.norribex.jaltanor.ui.fragment.ResultFragment
import kotlinx.coroutines.launch

suspend fun lifecycleCreatedCoroutine(fragment: ResultFragment) {
    fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        launch { showRateCoroutine(fragment) }
        launch { stateCollectCoroutine(fragment) }
    }
}
