/*
 * Starts FetchBackgroundsTask on Dispatchers.IO as soon as the view model is created, and
 * statusFlow holds a list of Background. It also offers a blocking reachability check for a server
 * URL.
 */
package animation

import androidx.lifecycle.viewModelScope
import app.ads.ui.NavigationViewModel
import com.norribex.jaltanor.data.model.Background
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SplashViewModel : NavigationViewModel() {
    private val statusFlow = MutableStateFlow<List<Background>>(emptyList())
    val statusFlowOut = statusFlow

    init {
        viewModelScope.launch(Dispatchers.IO) {
            FetchBackgroundsTask(this@SplashViewModel, null).run()
        }
    }

    /**
     * Blocking network call that returns true only when a HEAD request answers exactly 200. A
     * redirect such as 301, a malformed URL or a network failure all give false.
     */
    fun isUrlReachable(
        serverUrl: String,
    ): Boolean {
        try {
            val url = URL(serverUrl)
            val con = url.openConnection() as HttpURLConnection
            HttpURLConnection.setFollowRedirects(false)
            con.requestMethod = "HEAD"
            val responseCode = con.responseCode
            return 200 == responseCode
        } catch (ignored: java.lang.Exception) {
        }

        return false
    }
}
