/*
 * Collects HTTP client settings (a parsed base URL, interceptors and a converter factory) through
 * a chained nested builder, whose build() passes them to the constructor; any setter left uncalled
 * leaves its field null.
 */
package com.common.base.http.config

import android.text.TextUtils
import com.common.base.model.BaseModel
import okhttp3.HttpUrl
import okhttp3.Interceptor
import retrofit2.Converter

class GlobalHttpConfig(
    val httpUrl: HttpUrl?,
    val interceptors: MutableList<Interceptor>?,
    val convertGson: Converter.Factory? = null
):BaseModel(
){
    class Builder:BaseModel(){

        private var apiUrl: HttpUrl? = null
        private var interceptors: MutableList<Interceptor>? = null
        private var convertGson: Converter.Factory? = null

        /**
         * Throws for a null or empty string, while a non-empty string that HttpUrl.parse cannot
         * read still leaves apiUrl null.
         */
        fun baseurl(baseUrl: String): Builder {
            if (TextUtils.isEmpty(baseUrl)) {
                throw NullPointerException("BaseUrl can not empty")
            }
            this.apiUrl = HttpUrl.parse(baseUrl)
            return this
        }

        /**
         * Creates the list on first use, so interceptors stays null until one is added, and keeps
         * them in call order.
         */
        fun addInterceptor(interceptor: Interceptor): Builder {
             if(this.interceptors == null){
                 this.interceptors = mutableListOf<Interceptor>()
             }
            this.interceptors?.add(interceptor)
            return this
        }

        fun converterFactory(convertGson: Converter.Factory): Builder {
            this.convertGson = convertGson
            return this
        }

        /**
         * Hands over the builder's own list, so interceptors added to this builder later also show
         * up in the built config.
         */
        fun build(): GlobalHttpConfig {
            return GlobalHttpConfig(apiUrl,interceptors,convertGson)
        }
    }
}
