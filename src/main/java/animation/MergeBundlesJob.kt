/*
 * Merges an incoming Bundle into progressState, where every stored bundle that shares any key with
 * it is replaced by it, and a null bundle clears the list.
 */
package animation

import android.os.Bundle

internal class MergeBundlesJob(private val bundle: Bundle?, private val viewModel: HomeViewModel2) {

    suspend fun run() {

        val bundles = viewModel.progressState
        bundle?.let { data ->

            val newBundles = bundles.value.toMutableList()
            data.keySet().forEach {
                if (newBundles.isNotEmpty() && newBundles.any{ bundle -> bundle.containsKey(it) })
                    newBundles.removeIf{ bundle -> bundle.containsKey(it) }
                // Re-adding after each key still leaves one copy: [A{x}, B{y}] merged with {x, z}
                // ends as [B, {x, z}], because the z pass removes the copy just added.
                newBundles.add(data)
            }
            bundles.value = newBundles
        } ?: run {
            bundles.value = emptyList()
        }
    }
}
