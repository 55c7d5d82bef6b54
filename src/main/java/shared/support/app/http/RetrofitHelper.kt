/*
 * Copies the shared Retrofit with an OkHttp client that lacks YaoRefreshYTokenInterceptor, built
 * once on first use.
 */
package shared.support.app.http

import com.common.base.rx.RetrofitManager
import com.common.yao.http.interceptor.YaoRefreshYTokenInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * The app's Retrofit without the token refresh step, for the refresh call itself.
 */
class RetrofitHelper private constructor() {
    val retrofit: Retrofit by lazy {
        val app = RetrofitManager.getRetrofit()
        // newBuilder copies the interceptor list, so the removal leaves the shared client
        // untouched. The cast throws if the call factory is not an OkHttpClient.
        val client = (app.callFactory() as OkHttpClient).newBuilder()
        client.interceptors().removeAll { it is YaoRefreshYTokenInterceptor }
        app.newBuilder().client(client.build()).build()
    }

    companion object {
        @JvmStatic
        val instance: RetrofitHelper by lazy { RetrofitHelper() }
    }
}
