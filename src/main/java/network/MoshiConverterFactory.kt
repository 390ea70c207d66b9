package network

import com.squareup.moshi.Moshi
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * JSON response converter over Moshi (what retrofit's converter-moshi does; that artifact is not
 * on the class path).
 */
class MoshiConverterFactory(private val moshi: Moshi) : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit) =
        Converter<ResponseBody, Any?> { body -> body.use { moshi.adapter<Any?>(type).fromJson(it.source()) } }
}
