package network

import com.norribex.jaltanor.data.model.Background
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * Retrofit service behind ApiHelper, relative to the base URL that ServiceProvider sets.
 */
interface ApiService {
    @GET("pattern/{index}")
    fun getPattern(@Path("index") index: Int): Call<Background?>

    @GET("paper/{index}")
    fun getPaper(@Path("index") index: Int): Call<Background?>

    @GET("scenes/{index}")
    fun getScenes(@Path("index") index: Int): Call<Background?>
}
