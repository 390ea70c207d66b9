/*
 * Holds one process-wide instance, created on the first get and kept on the application context.
 * Six providers each build their service once, through ServiceProvider kind 0, on first use. The
 * view-model factory looks the requested class up in a fixed list and builds it through
 * ServiceProvider kind 1 at that position.
 */
package app.setup

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import animation.BackgroundSource
import animation.CanvasViewModel
import animation.EditorViewModel
import animation.EditorViewModel2
import animation.FlowViewModel
import animation.HomeViewModel
import animation.HomeViewModel2
import animation.MainViewModel
import animation.MovieViewModel
import animation.SplashViewModel
import animation.TemplateViewModel
import animation.ViewModelStub
import javax.inject.Provider

/**
 * The app-wide instances (what the Hilt singleton component holds): ServiceProvider kind 0 builds
 * each once, and [factory] builds the view models through ServiceProvider kind 1.
 */
class AppComponent private constructor(context: Context) {
    val app = this
    /**
     * The application context is kept instead of the given one because the instance outlives
     * whatever screen first asked for it.
     */
    val context: Context = context.applicationContext

    val repositoryProvider = single(0)
    val databaseProvider = single(1)
    val apiHelperProvider = single(2)
    val apiServiceProvider = single(3)
    val retrofitProvider = single(4)
    val okHttpProvider = single(5)

    /**
     * The lazy local is built on the first Provider.get and then shared by every later get of that
     * provider; lazy's default lock stops two threads from building it twice.
     */
    private fun single(id: Int): Provider<Any> {
        val instance by lazy { ServiceProvider(this, id, 0).get() }
        return Provider { instance }
    }

    /** ServiceProvider kind 1 ids, in its order. */
    private val viewModels: List<Class<*>> = listOf(
        EditorViewModel2::class.java, FlowViewModel::class.java, HomeViewModel::class.java,
        MovieViewModel::class.java, MainViewModel::class.java, CanvasViewModel::class.java,
        TemplateViewModel::class.java, HomeViewModel2::class.java, BackgroundSource::class.java,
        EditorViewModel::class.java, SplashViewModel::class.java, ViewModelStub::class.java
    )

    val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.cast(ServiceProvider(this@AppComponent, viewModels.indexOf(modelClass), 1).get())!!
    }

    companion object {
        @Volatile
        private var instance: AppComponent? = null

        fun get(context: Context): AppComponent = instance ?: synchronized(this) {
            instance ?: AppComponent(context).also { instance = it }
        }
    }
}
