/*
 * Collects bitmapFlow without end, handing each value to a LaunchCoroutine built from the fragment
 * and 2.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ElsaToFragment

suspend fun elsaToTemplateCollector(fragment: ElsaToFragment): Nothing = fragment.viewModel.bitmapFlow.collect(LaunchCoroutine(fragment, 2))
