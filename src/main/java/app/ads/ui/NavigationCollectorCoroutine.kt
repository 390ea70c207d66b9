package app.ads.ui

internal class NavigationCollectorCoroutine(
    private val fragment: HiltAdFragment,
) {
    /**
     * Collecting a StateFlow never completes, so this suspends until the calling coroutine is
     * cancelled.
     */
    suspend operator fun invoke() {
        fragment.viewModel.navigation.collect {
            // Each pending navigation runs once; clearing it lets the next one through.
            if (it != null) {
                fragment.navController?.navigate(it.directions)
                fragment.viewModel.clearNavigation()
            }
        }
    }
}
