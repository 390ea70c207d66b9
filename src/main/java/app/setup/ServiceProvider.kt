package app.setup

import E6.J_2
import E6.M_2
import E6.f_2
import G3.n_2
import U6.c_2
import animation.BackgroundSource
import animation.CanvasViewModel
import animation.EditorViewModel
import animation.FlowViewModel
import animation.HomeViewModel
import animation.MainViewModel
import animation.MovieViewModel
import animation.ProjectViewModel
import animation.SharedViewModel
import animation.TemplateViewModel
import com.bumptech.glide.d_2
import com.norribex.jaltanor.data.database.JaltaNorDatabase
import com.norribex.jaltanor.data.database.api.ApiHelper
import com.google.android.gms.internal.play_billing.B_2
import network.ApiHelperImpl
import network.ApiService
import okhttp3.OkHttpClient
import app.jaltanor.session.JaltaNorRepository
import retrofit2.Retrofit
import java.util.Objects

/**
 * Kind 0 provides the app-wide instances, any other kind provides view models;
 * the id selects the binding within the kind.
 */
class ServiceProvider(val component: NativeAdHolder, val id: Int, val kind: Int) : c_2<Any> {
    /**
     * Unknown ids throw AssertionError in both kinds, so each id has to match its use in the
     * component.
     */
    override fun get(): Any = if (kind == 0) when (id) {
        0 -> {
            val context = component.app.context
            B_2.m(context)
            // Database and API helper come from the component's providers at the moment this
            // binding is resolved.
            val database = component.databaseProvider.get() as JaltaNorDatabase
            val apiHelper = component.apiHelperProvider.get() as ApiHelper
            JaltaNorRepository(context, database, apiHelper)
        }

        1 -> {
            val context = component.app.context
            B_2.m(context)
            val builder = d_2.g(context, JaltaNorDatabase::class.java, "FLIP ARTIFY DATABASE")
            builder.l = false
            builder.m = true
            builder.j = true
            builder.b() as JaltaNorDatabase
        }

        2 -> {
            // Wraps whatever apiServiceProvider returns, so the ApiService binding must resolve
            // without this one.
            val apiService = component.apiServiceProvider.get() as ApiService
            ApiHelperImpl(apiService)
        }

        3 -> {
            val retrofit = component.retrofitProvider.get() as Retrofit
            // The service interface is created from the Retrofit instance that retrofitProvider
            // supplies.
            val service = retrofit.create(ApiService::class.java)
            B_2.m(service)
            service
        }

        4 -> {
            val client = component.okHttpProvider.get() as OkHttpClient
            // Builds the API client over the shared OkHttp client.
            val builder = n_2(1)
            val jsonBuilder = J_2(0)
            jsonBuilder.a(f_2(6))
            val json = M_2(jsonBuilder)
            (builder.g as ArrayList<Any?>).add(D9.a_2(json))
            (builder.h as ArrayList<Any?>).add(Z2.d_2())
            // Keep the trailing slash, because relative endpoint paths resolve against this base
            // URL.
            builder.a("https://assets.example/images/")
            // A null client fails here with a named message instead of deeper inside the build.
            Objects.requireNonNull(client, "client == null")
            builder.d = client
            builder.n()
        }

        // Default OkHttp client with no interceptors or custom timeouts.
        5 -> OkHttpClient.Builder().build()

        else -> throw AssertionError(id)
    } else when (id) {
        // Every call constructs a fresh view model, because nothing is cached in this provider.
        0 -> {
            val context = component.app.context
            B_2.m(context)
            // View models that take a repository pull it from repositoryProvider on each call.
            val repository = component.repositoryProvider.get() as JaltaNorRepository
            ProjectViewModel(context, repository)
        }

        1 -> {
            val context = component.app.context
            B_2.m(context)
            FlowViewModel(context)
        }

        2 -> {
            val repository = component.repositoryProvider.get() as JaltaNorRepository
            HomeViewModel(repository)
        }

        3 -> {
            val context = component.app.context
            B_2.m(context)
            MovieViewModel(context)
        }

        4 -> {
            component.repositoryProvider.get() as JaltaNorRepository
            MainViewModel()
        }

        5 -> {
            val context = component.app.context
            B_2.m(context)
            val repository = component.repositoryProvider.get() as JaltaNorRepository
            CanvasViewModel(context, repository)
        }

        6 -> {
            val context = component.app.context
            B_2.m(context)
            val repository = component.repositoryProvider.get() as JaltaNorRepository
            TemplateViewModel(context, repository)
        }

        7 -> {
            val context = component.app.context
            B_2.m(context)
            val repository = component.repositoryProvider.get() as JaltaNorRepository
            SharedViewModel(context, repository)
        }

        8 -> {
            component.repositoryProvider.get() as JaltaNorRepository
            BackgroundSource()
        }

        9 -> {
            val context = component.app.context
            B_2.m(context)
            val repository = component.repositoryProvider.get() as JaltaNorRepository
            EditorViewModel(context, repository)
        }

        else -> throw AssertionError(id)
    }
}
