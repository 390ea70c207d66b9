/*
 * Collects previewFlow without end, handing each value to a LaunchCoroutine built from the
 * fragment and 0.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ElsaToFragment

suspend fun elsaToPreviewFlowSuspend(fragment: ElsaToFragment): Nothing = fragment.previewViewModel.previewFlow.collect(LaunchCoroutine(fragment, 0))
