/*
 * Runs a ViewModelLoader while the fragment's view lifecycle is at least CREATED, and returns once
 * that lifecycle is destroyed.
 */
package app.elsato

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import animation.run

suspend fun lifecycleCreatedSuspend(fragment: MovieFragment) = fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) { ViewModelLoader(fragment, null).run() }
