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
