/*
 * Shows each non-null preview bitmap the view model emits, cropped to fill.
 */
package app.elsato

import com.norribex.jaltanor.ui.fragment.ProjectFragment

internal suspend fun ProjectFragment.collectPreview() {
    viewModel.preview.collect(ProjectStateUpdater(this@collectPreview, 3))
}
