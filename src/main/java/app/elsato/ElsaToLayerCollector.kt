/*
 * Collects messageStateFlow without end, handing each value to a LaunchCoroutine built from the
 * fragment and 3.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ElsaToFragment

suspend fun elsaToLayerCollector(fragment: ElsaToFragment): Nothing = fragment.viewModel.messageStateFlow.collect(LaunchCoroutine(fragment, 3))
