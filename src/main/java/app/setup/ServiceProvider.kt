/*
 * Builds the objects that the dependency component hands out, with one binding for each kind and
 * id. The app-wide chain runs from id 5, the HTTP client, through id 4 Retrofit, id 3 the API
 * service and id 2 the API helper. The API helper and the id 1 database together feed the id 0
 * repository. Each step reads its inputs through the matching provider on the component rather
 * than building them itself.
 */
package app.setup

import androidx.room.Room
import animation.BackgroundSource
import animation.CanvasViewModel
import animation.EditorViewModel
import animation.FlowViewModel
import animation.HomeViewModel
import animation.MainViewModel
import animation.MovieViewModel
import animation.EditorViewModel2
import animation.HomeViewModel2
import animation.SplashViewModel
import animation.ViewModelStub
import animation.TemplateViewModel
import com.squareup.moshi.Moshi
import com.norribex.jaltanor.data.database.JaltaNorDatabase
import com.norribex.jaltanor.data.database.api.ApiHelper
import dagger.internal.Preconditions
import javax.inject.Provider
import network.ApiHelperImpl
import network.ApiService
import network.MoshiConverterFactory
import okhttp3.OkHttpClient
import app.jaltanor.session.JaltaNorRepository
import retrofit2.Retrofit
import java.util.Objects

/**
 * Kind 0 provides the app-wide instances, any other kind provides view models;
 * the id selects the binding within the kind.
 */
class ServiceProvider(val component: AppComponent, val id: Int, val kind: Int) : Provider<Any> {
    /**
     * Each branch constructs a new object, so any reuse depends on how the component wraps this
     * provider. An unknown id throws an AssertionError that carries the id; for example, kind 0
     * with id 6 throws.
     */
    override fun get(): Any = if (kind == 0) when (id) {
        0 -> {
            val context = component.app.context
            // This throws if the application context is missing, before the database and API
            // helper are fetched.
            Preconditions.checkNotNullFromProvides(context)
            val database = component.databaseProvider.get() as JaltaNorDatabase
            val apiHelper = component.apiHelperProvider.get() as ApiHelper
            JaltaNorRepository(context, database, apiHelper)
        }

        1 -> {
            val context = component.app.context
            Preconditions.checkNotNullFromProvides(context)
            // The database is built on the application context under a fixed file name, so every
            // build opens the same file.
            val builder = Room.databaseBuilder(context, JaltaNorDatabase::class.java, "FLIP ARTIFY DATABASE")
            // A schema version change without a migration drops and recreates the tables, and the
            // stored data is lost.
            builder.fallbackToDestructiveMigration()
            // Room otherwise rejects queries issued on the main thread.
            builder.allowMainThreadQueries()
            builder.build()
        }

        2 -> {
            val apiService = component.apiServiceProvider.get() as ApiService
            ApiHelperImpl(apiService)
        }

        3 -> {
            val retrofit = component.retrofitProvider.get() as Retrofit
            // Retrofit generates the ApiService implementation from its annotated interface.
            val service = retrofit.create(ApiService::class.java)
            Preconditions.checkNotNullFromProvides(service)
            service
        }

        4 -> {
            val client = component.okHttpProvider.get() as OkHttpClient
            // Builds the API client over the shared OkHttp client.
            val builder = Retrofit.Builder()
            val jsonBuilder = Moshi.Builder()
            val json = jsonBuilder.build()
            builder.addConverterFactory(MoshiConverterFactory(json))
            // Retrofit requires the base URL to end with a slash, because relative endpoint paths
            // resolve against it.
            builder.baseUrl("https://assets.example/images/")
            // A null client fails here with the message "client == null" rather than later inside
            // Retrofit.
            Objects.requireNonNull(client, "client == null")
            builder.client(client)
            builder.build()
        }

        // Uses OkHttp's default timeouts and no interceptors.
        5 -> OkHttpClient.Builder().build()

        else -> throw AssertionError(id)
    } else when (id) {
        0 -> {
            val context = component.app.context
            Preconditions.checkNotNullFromProvides(context)
            val repository = component.repositoryProvider.get() as JaltaNorRepository
            EditorViewModel2(context, repository)
        }

        1 -> {
            val context = component.app.context
            Preconditions.checkNotNullFromProvides(context)
            FlowViewModel(context)
        }

        2 -> {
            val repository = component.repositoryProvider.get() as JaltaNorRepository
            HomeViewModel(repository)
        }

        3 -> {
            val context = component.app.context
            Preconditions.checkNotNullFromProvides(context)
            MovieViewModel(context)
        }

        4 -> {
            component.repositoryProvider.get() as JaltaNorRepository
            MainViewModel()
        }

        5 -> {
            val context = component.app.context
            Preconditions.checkNotNullFromProvides(context)
            val repository = component.repositoryProvider.get() as JaltaNorRepository
            CanvasViewModel(context, repository)
        }

        6 -> {
            val context = component.app.context
            Preconditions.checkNotNullFromProvides(context)
            val repository = component.repositoryProvider.get() as JaltaNorRepository
            TemplateViewModel(context, repository)
        }

        7 -> {
            val context = component.app.context
            Preconditions.checkNotNullFromProvides(context)
            val repository = component.repositoryProvider.get() as JaltaNorRepository
            HomeViewModel2(context, repository)
        }

        8 -> {
            component.repositoryProvider.get() as JaltaNorRepository
            BackgroundSource()
        }

        9 -> {
            val context = component.app.context
            Preconditions.checkNotNullFromProvides(context)
            val repository = component.repositoryProvider.get() as JaltaNorRepository
            EditorViewModel(context, repository)
        }

        // Ids 10 and 11 need no dependencies from the component.
        10 -> SplashViewModel()

        11 -> ViewModelStub()

        else -> throw AssertionError(id)
    }
}
