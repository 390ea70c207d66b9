/*
 * Collects the view model's frameFlowA through a LaunchCoroutine collector tagged 5.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ElsaToFragment

internal suspend fun ElsaToFragment.collectElsaToLayers() {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    viewModel.frameFlowA.collect(LaunchCoroutine(this, 5))
}
