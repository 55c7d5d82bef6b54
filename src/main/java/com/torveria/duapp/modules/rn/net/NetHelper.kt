/*
 * Sends the HTTP requests that mini programs make, and parses JSON with one shared Gson.
 * MiniService is built lazily on first use. Retrofit reads its base URL from the yao.server system
 * property at that moment, with a local default, and an absolute @Url replaces that base.
 * Responses declared as String go through TextConverterFactory, which is added first so it wins
 * over the JSON converter. Every other conversion, including postJson's map body, falls to the
 * configured factory or to Gson.
 */
package com.torveria.duapp.modules.rn.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torveria.duapp.modules.rn.MiniApi
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.QueryMap
import retrofit2.http.Url
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/** The mini programs' own HTTP: requests made by JS (any URL) and JSON parsing. */
object NetHelper {
    private val gson = Gson()

    /** What JS may ask for; each answers the body as text. */
    interface MiniService {
        @GET
        fun get(@Url url: String, @QueryMap params: Map<String, String>, @HeaderMap headers: Map<String, String>): Call<String?>

        @FormUrlEncoded
        @POST
        fun postForm(@Url url: String, @FieldMap params: Map<String, String>, @HeaderMap headers: Map<String, String>): Call<String?>

        @POST
        fun postJson(@Url url: String, @Body params: Map<String, String>, @HeaderMap headers: Map<String, String>): Call<String?>

        @Multipart
        @POST
        fun upload(
            @Url url: String, @Part file: MultipartBody.Part,
            @PartMap formData: Map<String, String>, @HeaderMap headers: Map<String, String>
        ): Call<String?>
    }

    /** Answers a String body as its text, whatever its content type. */
    private object TextConverterFactory : Converter.Factory() {
        /**
         * Returning null for any type other than String lets Retrofit try the next factory; this
         * factory supplies no request converters.
         */
        override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
            if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null
    }

    val service: MiniService by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty("yao.server", "http://127.0.0.1:18080/")!!)
            .client(OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build())
            .addConverterFactory(TextConverterFactory)
            .addConverterFactory(MiniApi.configOrNull()?.converterFactory ?: GsonConverterFactory.create())
            .build().create(MiniService::class.java)
    }

    /**
     * Any parse error, whether malformed JSON or a type mismatch, comes back as null instead of an
     * exception.
     */
    fun <T> fromJson(json: String, type: Type): T? = try {
        gson.fromJson<T>(json, type)
    } catch (e: Exception) {
        null
    }

    /**
     * For example, createType(List::class.java, String::class.java) gives the type List<String>,
     * which fromJson needs to keep the element type.
     */
    fun createType(raw: Class<*>, vararg args: Class<*>): Type = TypeToken.getParameterized(raw, *args).type

}
