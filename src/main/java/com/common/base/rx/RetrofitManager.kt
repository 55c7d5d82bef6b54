/*
 * Builds one shared Retrofit on first use. Its OkHttp client adds the stored login cookie, then
 * the common-parameter and token-refresh interceptors from the config. It uses the envelope
 * converter plus the RxJava2 and coroutine call adapters, and every accessor returns this same
 * instance.
 */
package com.common.base.rx

import com.common.base.http.config.GlobalHttpConfig
import com.common.base.utils.SPUtils
import com.common.yao.http.gson.YaoGsonConverterFactory
import com.common.yao.http.interceptor.CommonQueryParamsInterceptor
import com.common.yao.http.interceptor.YaoRefreshYTokenInterceptor
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * The app's Retrofit: the server address is the system property `yao.server` (default: the stand-in
 * backend on this machine); every request gets the common query parameters and the login cookie, a
 * -5 answer refreshes the token, and answers are unwrapped by the envelope converter.
 */
object RetrofitManager {
    /**
     * This address is used when yao.server is unset. Any replacement must end its path with a
     * slash, because Retrofit rejects a base URL that does not.
     */
    const val DEFAULT_SERVER = "http://127.0.0.1:18080/"

    /** The server address every service and SDK of the app talks to. */
    @JvmStatic
    fun serverUrl(): String = System.getProperty("yao.server", DEFAULT_SERVER)!!

    /**
     * The config is built lazily, so yao.server is read once, on the first request; setting it
     * later does not change the address.
     */
    private val config: GlobalHttpConfig by lazy {
        GlobalHttpConfig.Builder().baseurl(serverUrl())
            .addInterceptor(CommonQueryParamsInterceptor())
            .addInterceptor(YaoRefreshYTokenInterceptor())
            .converterFactory(YaoGsonConverterFactory.create())
            .build()
    }

    private val main: Retrofit by lazy {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            // The login cookie, in the form the token refresh retries with.
            val ytoken = SPUtils.get("ytoken", "")
            val request = chain.request()
            // The request goes out unchanged when no token is stored or the caller already set a
            // Cookie header. Otherwise, for example, ytoken abc and yuid 42 produce the header
            // _ytoken=abc;_yuid=42.
            if (ytoken.isEmpty() || request.header("Cookie") != null) chain.proceed(request)
            else chain.proceed(request.newBuilder().header("Cookie", "_ytoken=$ytoken;_yuid=${SPUtils.get("yuid", "")}").build())
        }
        // Config interceptors run after the cookie interceptor, in the order added, so they
        // already see the cookie; a null list adds none.
        config.interceptors?.forEach { client.addInterceptor(it) }
        // Both !! operators throw if the config builder left the URL or the converter unset.
        Retrofit.Builder().baseUrl(config.httpUrl!!).client(client.build())
            .addConverterFactory(config.convertGson!!)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    @JvmStatic
    fun getRetrofit(): Retrofit = main

    @JvmStatic
    fun retrofit(): Retrofit = main

    /** The onsale services live on the same server (the one address setting), so they share it. */
    @JvmStatic
    fun getOnsaleRetrofit(): Retrofit = main

    @JvmStatic
    fun onsaleRetrofit(): Retrofit = main
}
