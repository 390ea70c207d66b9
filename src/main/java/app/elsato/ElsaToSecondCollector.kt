/*
 * Collects the view model's frameFlowB through a LaunchCoroutine collector tagged 6.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ElsaToFragment

internal suspend fun ElsaToFragment.collectElsaToSecondLayers() {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    viewModel.frameFlowB.collect(LaunchCoroutine(this, 6))
}
