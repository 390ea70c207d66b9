/*
 * Navigates to the result screen with a movie's path; a null movie leaves navigation untouched.
 */
package animation

import app.elsato.ActionMainToResult
import com.norribex.jaltanor.data.model.Movie

class PlayMovieLambda(
    private val movie: Movie?,
    private val viewModel: MovieViewModel
) {
    suspend fun run() {
        if (movie != null) {
            val uri = movie.path
            // The first argument is always an empty string.
            val entity = ActionMainToResult("", uri, false)
            viewModel.navigate(entity)
        }
    }
}
