package com.common.yao.react

import com.common.base.rx.SslConfig
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

// Builds the bridge's HTTP client with the shared SSL setup and 10 second timeouts.
internal object OkHttpClientFactory : () -> OkHttpClient {
  /**
   * Every call returns a new client, so callers should keep one rather than call this per request.
   */
  override fun invoke(): OkHttpClient {
    return OkHttpClient.Builder()
        .sslSocketFactory(SslConfig.sslSocketFactory, SslConfig.trustManager)
        .connectTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()
  }
}
