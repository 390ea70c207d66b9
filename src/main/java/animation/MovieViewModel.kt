package animation

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.ui.NavigationViewModel
import com.norribex.jaltanor.data.model.Movie
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

class MovieViewModel(
    val context: Context
) : NavigationViewModel() {
    /**
     * Starts empty so observers get a value before the first scan.
     */
    val moviesLiveData = MutableLiveData<List<Movie>>(emptyList())
    /**
     * Read-only view for observers.
     */
    val movies: LiveData<List<Movie>> = moviesLiveData
    var moviesDir: File? = null
    val movieList = mutableListOf<Movie>()

    /** Lists the app's movies folder into movies, newest first. */
    fun scanMovies() {
        viewModelScope.launch(Dispatchers.IO) { ScanMoviesLambda(this@MovieViewModel).run() }
    }

    /** Renames the movie file at [index] to [name]. */
    fun updateMovieName(name: String, index: Int) {
        viewModelScope.launch(Dispatchers.IO) { RenameMovieCoroutine(this@MovieViewModel, name, index, null).run() }
    }

    /** Deletes the movie file at [index]. */
    fun deleteItem(index: Int) {
        viewModelScope.launch(Dispatchers.IO) { DeleteMovieCoroutine(this@MovieViewModel, index, null).run() }
    }

    /** Opens the new-project screen. */
    fun setFlag() {
        viewModelScope.launch { SetFlagCoroutine(this@MovieViewModel, null).run() }
    }

    override fun clearNavigation() {
        // Each navigation clear runs the base clear off the main thread.
        viewModelScope.launch(Dispatchers.Default) { RefreshCoroutine(this@MovieViewModel, null).run() }
    }

    private fun superClearNavigation() = super.clearNavigation()

    companion object {
        @JvmStatic
        fun invokeBaseRefresh(viewModel: MovieViewModel) = viewModel.superClearNavigation()
    }
}
