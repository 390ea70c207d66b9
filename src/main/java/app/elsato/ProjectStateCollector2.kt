package app.elsato

/**
 * The movie chosen before the view went comes back from the shared state (the bundle onDestroyView
 * stored under CURRENT_MOVIE).
 */
suspend fun projectStateCollector2(fragment: MovieFragment): Nothing = fragment.sharedViewModel.progressStateFlow.collect { bundles ->
    bundles.lastOrNull { it.containsKey("CURRENT_MOVIE") }?.let { fragment.selectedIndex = it.getInt("CURRENT_MOVIE") }
}
