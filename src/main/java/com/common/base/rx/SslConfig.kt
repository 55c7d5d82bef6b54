/*
 * Lazily builds a trust manager from the platform's default trust store, and a TLS socket factory
 * bound to that same manager. A client given both therefore gets a matching pair.
 */
package com.common.base.rx

import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * TLS for the app's own OkHttp clients: the platform's trusted certificates.
 */
object SslConfig {
    /**
     * first() throws if the factory offers no X509 trust manager.
     */
    val trustManager: X509TrustManager by lazy {
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            .apply { init(null as KeyStore?) }
            .trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    val sslSocketFactory: SSLSocketFactory by lazy {
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }.socketFactory
    }
}
