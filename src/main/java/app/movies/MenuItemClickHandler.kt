/*
 * Handles the three entries of a movie popup menu. Kind 0 plays the fragment's current movie, kind
 * 1 opens a text input dialog seeded with the movie's name, and any other kind asks to confirm
 * deletion through a notify dialog. Each branch reads the MovieFragment from holder.tertiary and
 * skips its work when that is null, but always dismisses holder.primary afterwards.
 */
package app.movies

import app.taltaza.InputDialogFragment
import app.elsato.MovieFragment
import app.elsato.MovieListHandler
import animation.PlayMovieLambda
import android.graphics.Color
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import app.dialog.showNotifyDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MenuItemClickHandler(
    @JvmField val holder: MoviePopup,
    @JvmField val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                val movieFragment = holder.tertiary as MovieFragment?
                movieFragment?.let { fragment ->
                    val viewModel = fragment.viewModel
                    val current = fragment.movie
                    // Runs on the IO dispatcher in the ViewModel's scope, so the work is cancelled
                    // if the ViewModel is cleared; movie is read on the calling thread before
                    // launching.
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        PlayMovieLambda(current, viewModel).run()
                    }
                }
                // The popup is dismissed without waiting for playback to start.
                holder.primary?.dismiss()
            }
            1 -> {
                val movieFragment = holder.tertiary as MovieFragment?
                movieFragment?.let { fragment ->
                    val movie = fragment.movie
                    val name = movie?.name
                    // No dialog opens when there is no movie or it has no name.
                    if (name != null) {
                        val dialog = InputDialogFragment()
                        // The arguments seed the dialog with the name, black colour and IS_EDIT
                        // false.
                        dialog.arguments = bundleOf(
                            Pair<String, Any?>("NAME", name),
                            Pair<String, Any?>("COLOR", Color.BLACK),
                            Pair<String, Any?>("IS_EDIT", false)
                        )
                        if (!dialog.isAdded) {
                            dialog.show(fragment.childFragmentManager, "InsertTextDialog")
                        }
                        // onInsert is set just after show, which only commits a fragment
                        // transaction, so the callback is in place before the dialog can deliver
                        // input; MovieListHandler kind 2 receives it.
                        dialog.onInsert = MovieListHandler(fragment, 2)
                    }
                }
                holder.primary?.dismiss()
            }
            else -> {
                val movieFragment = holder.tertiary as MovieFragment?
                movieFragment?.let { fragment ->
                    showNotifyDialog(
                        fragment.activity,
                        "DELETE_MOVIE",
                        false,
                        MovieListHandler(fragment, 3)
                    )
                }
                holder.primary?.dismiss()
            }
        }
    }
}
