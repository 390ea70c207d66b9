/*
 * Rebuilds movieList from the app's external movies folder and posts it to moviesLiveData;
 * scanMovies runs it on IO.
 */
package animation

import android.os.Environment
import com.norribex.jaltanor.data.model.Movie

class ScanMoviesLambda(
    private val viewModel: MovieViewModel
) {
    suspend fun run() {
        viewModel.movieList.clear()

        // getExternalFilesDir can return null, and then the list posted below stays empty.
        viewModel.moviesDir = viewModel.context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)

        viewModel.moviesDir?.let { moviesDir ->
            if (!moviesDir.exists()) {
                moviesDir.mkdirs()
            }
        }

        viewModel.moviesDir?.let { moviesDir ->
            val files = moviesDir.listFiles()
            if (files != null) {
                // Sorting is skipped for zero or one file; otherwise the newest lastModified comes
                // first.
                if (files.size > 1) {
                    files.sortWith(compareByDescending { it.lastModified() })
                }
                val moviesList = ArrayList<Movie>(files.size)
                for (file in files) {
                    // Underscores in names become spaces, so "my_clip.mp4" is shown as "my clip".
                    moviesList.add(
                        Movie(
                            file.nameWithoutExtension.replace("_", " "),
                            file.absolutePath
                        )
                    )
                }
                viewModel.movieList.addAll(moviesList)
            }
        }
        // postValue is used because this runs off the main thread, and it hands over the list
        // object itself.
        viewModel.moviesLiveData.postValue(viewModel.movieList)

    }
}
