/*
 * Shows each count the view model emits in the fragment's count text.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ProjectFragment

internal suspend fun ProjectFragment.collectCount() {
    viewModel.count.collect(ProjectStateUpdater(this@collectCount, 0))
}
