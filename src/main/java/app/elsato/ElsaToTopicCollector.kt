/*
 * Collects visibleStateFlow through a LaunchCoroutine collector tagged 7, suspending meanwhile.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ElsaToFragment

internal suspend fun ElsaToFragment.collectElsaToTopics() {
    // The tag 7 selects this collector's role, distinct from 5 and 6 used elsewhere.
    viewModel.visibleStateFlow.collect(LaunchCoroutine(this, 7))
}
