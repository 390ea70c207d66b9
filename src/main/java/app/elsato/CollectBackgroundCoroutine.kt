/*
 * Copies each background the view model emits into the fragment's field.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ProjectFragment

internal suspend fun ProjectFragment.collectBackground() {
    viewModel.background.collect(ProjectStateUpdater(this@collectBackground, 1))
}
