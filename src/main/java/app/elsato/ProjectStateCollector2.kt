package app.elsato

import animation.HomeViewModel2

/**
 * The cast throws ClassCastException unless the view model is a HomeViewModel2.
 */
suspend fun projectStateCollector2(fragment: MovieFragment) = (fragment.getViewModel() as HomeViewModel2).progressStateFlow.collect(G8.C_2(fragment, 6))
