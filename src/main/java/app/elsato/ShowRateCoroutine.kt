/*
 * Feeds each templateConfig value to the count-handling collector, kind 0.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ResultFragment

suspend fun showRateCoroutine(fragment: ResultFragment) {
    fragment.viewModel.templateConfig.collect(ResultStateCollector(fragment, 0))
}
