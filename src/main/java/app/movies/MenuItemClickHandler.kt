package app.movies

import A7.MultiTypeHolder
import D8.C_2
import D8.M_2
import W2.InputDialogFragment
import W8.d_2
import X2.MovieFragment
import X2.MovieListHandler
import animation.PlayMovieLambda
import android.graphics.Color
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.viewModelScope
import app.util2.AppUtils

/**
 * Shared click handler for the movie popup menu. kind 0 launches PlayMovieLambda in the view
 * model's scope, kind 1 opens an InputDialogFragment filled with the movie name, and any other
 * kind shows the DELETE_MOVIE notify dialog.
 */
class MenuItemClickHandler(
    @JvmField val holder: MultiTypeHolder,
    @JvmField val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                // Both the fragment in tertiary and the popup in primary may already be null once
                // the dismiss listener has cleared them. Safe calls skip the action, but the popup
                // is still dismissed.
                val movieFragment = holder.tertiary as MovieFragment?
                movieFragment?.let { fragment ->
                    val viewModel = fragment.viewModel
                    val current = fragment.movie
                    C_2.l(
                        viewModel.viewModelScope,
                        M_2.b,
                        0,
                        PlayMovieLambda(current, viewModel, null),
                        2
                    )
                }
                (holder.primary as PopupWindow?)?.dismiss()
            }
            1 -> {
                val movieFragment = holder.tertiary as MovieFragment?
                movieFragment?.let { fragment ->
                    val movie = fragment.movie
                    val name = movie?.name
                    // If the movie or its name is null, no dialog opens and only the popup closes.
                    if (name != null) {
                        val dialog = InputDialogFragment()
                        dialog.arguments = d_2.d(
                            Pair<String?, Any?>("NAME", name),
                            Pair<String?, Any?>("COLOR", Color.BLACK),
                            Pair<String?, Any?>("IS_EDIT", false)
                        )
                        if (!dialog.isShowing) {
                            dialog.show(fragment.childFragmentManager, "InsertTextDialog")
                        }
                        dialog.onInsert = MovieListHandler(fragment, 2)
                    }
                }
                (holder.primary as PopupWindow?)?.dismiss()
            }
            else -> {
                val movieFragment = holder.tertiary as MovieFragment?
                movieFragment?.let { fragment ->
                    AppUtils.showNotifyDialog(
                        fragment.activity,
                        "DELETE_MOVIE",
                        false,
                        MovieListHandler(fragment, 3)
                    )
                }
                (holder.primary as PopupWindow?)?.dismiss()
            }
        }
    }
}
