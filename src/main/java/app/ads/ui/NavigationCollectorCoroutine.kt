package app.ads.ui

internal class NavigationCollectorCoroutine(
    private val fragment: HiltAdFragment,
) {
    /**
     * Collecting a StateFlow never completes, so this suspends until the calling coroutine is
     * cancelled.
     */
    suspend operator fun invoke() {
        fragment.getViewModel().navigation.collect {
        }
    }
}
