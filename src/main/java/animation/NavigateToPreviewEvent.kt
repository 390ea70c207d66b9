/*
 * Navigates through the given view model with an ActionToPurchase built from the two screen names.
 */
package animation

import app.setup.ActionToPurchase

class NavigateToPreviewEvent(
    private val viewModel: BackgroundSource,
) {
    suspend fun run() {
        viewModel.navigate(ActionToPurchase("PreviewFragment", "SplashFragment"))
    }
}
