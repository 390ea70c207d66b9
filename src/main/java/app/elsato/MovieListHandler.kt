/*
 * Applies movie-list events to MovieFragment, with kind choosing the branch: 0 replaces the list,
 * 1 sets a view-model flag, 2 renames and any other kind deletes the entry at owner.selectedIndex.
 * Rename and delete update the adapter first, then the view model with the same index.
 */
package app.elsato

import android.util.Log
import android.view.View
import app.state.ProgressIdle
import com.norribex.jaltanor.data.model.Movie

class MovieListHandler(val owner: MovieFragment, val kind: Int) :
    Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(`object`: Any?) {
        when (kind) {
            0 -> {
                val movies = `object` as List<Movie>
                owner.sharedViewModel.updateProgress(
                    ProgressIdle
                )
                with(owner.adapter) {
                    this.movies.clear()
                    this.movies.addAll(movies)
                    notifyDataSetChanged()
                }
                // The empty-state group shows only when the list has no movies.
                with(owner.binding!!) {
                    groupNotify.visibility =
                        if (movies.isEmpty()) View.VISIBLE else View
                            .GONE
                }
            }

            1 -> {
                owner.viewModel.setFlag()
            }

            2 -> {
                val name = `object` as String
                val position = owner.selectedIndex
                // getOrNull skips the adapter update for an out-of-range index such as -1, but the
                // view model is still told to rename.
                owner.adapter.movies.getOrNull(position)?.let { movie ->
                    movie.name = name
                    owner.adapter.notifyItemChanged(position)
                }
                owner.viewModel.updateMovieName(name, owner.selectedIndex)
            }

            else -> {
                val position = owner.selectedIndex
                Log.d("MovieAdapter", "removeItem: $position")
                val items = owner.adapter.movies
                // Removal is skipped for a missing position, yet deleteItem is still called with
                // that index.
                if (items.getOrNull(position) != null) {
                    items.removeAt(position)
                    owner.adapter.notifyItemRemoved(position)
                    owner.adapter.notifyItemRangeChanged(position, items.size)
                }
                owner.viewModel.deleteItem(owner.selectedIndex)
                with(owner.binding!!) {
                    groupNotify.visibility =
                        if (owner.adapter.movies.size != 0) View.GONE else View
                            .VISIBLE
                }
                // Reset after deletion so a later rename or delete without a new selection matches
                // no row.
                owner.selectedIndex = -1
            }
        }

        return Unit
    }
}
