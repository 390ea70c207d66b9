/*
 * Stores each image path the view model emits on the fragment.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ProjectFragment

internal suspend fun ProjectFragment.collectFormat() {
    viewModel.imagePath.collect(ProjectStateUpdater(this@collectFormat, 2))
}
