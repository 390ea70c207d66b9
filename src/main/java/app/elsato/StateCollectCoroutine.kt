/*
 * Feeds each loadState value to the download-state collector, kind 1.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ResultFragment

suspend fun stateCollectCoroutine(fragment: ResultFragment) {
    fragment.viewModel.loadState.collect(ResultStateCollector(fragment, 1))
}
