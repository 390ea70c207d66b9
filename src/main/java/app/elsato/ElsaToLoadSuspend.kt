/*
 * Collects stateFlow without end, handing each value to a LaunchCoroutine built from the fragment
 * and 1.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ElsaToFragment

suspend fun elsaToLoadSuspend(fragment: ElsaToFragment): Nothing = fragment.viewModel.stateFlow.collect(LaunchCoroutine(fragment, 1))
