/*
 * Collects previewState without end, handing each value to a LaunchCoroutine built from the
 * fragment and 4.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ElsaToFragment

suspend fun elsaToPreviewCollector(fragment: ElsaToFragment): Nothing = fragment.previewViewModel.previewState.collect(LaunchCoroutine(fragment, 4))
