/*
 * Supplies the A/B test fetch with its endpoint, its HTTP client and its storage id through one
 * process-wide instance, and reports every fetch's outcome. The client is built on first use and
 * then reused, while the URL is rebuilt from the server address on each call.
 */
package app.abtest

import com.common.base.rx.RetrofitManager
import okhttp3.OkHttpClient

/** Where and how the A/B test values are fetched (the app's server address, `yao.server`), and when they last were. */
class AppConfigProvider private constructor() {
    private val client by lazy { OkHttpClient() }

    @Volatile
    private var lastUpdateTime = 0L

    /**
     * The slash is added only when missing, so a server address of "s" or "s/" both give
     * "s/abtest/fetch".
     */
    fun getUrl(): String = RetrofitManager.serverUrl().let { if (it.endsWith("/")) it else "$it/" } + "abtest/fetch"

    fun getHttpClient(): OkHttpClient = client

    fun getMmkvId(): String = "abtest"

    fun setLastUpdateTime(seconds: Long) {
        lastUpdateTime = seconds
    }

    companion object {
        private val instance = AppConfigProvider()

        @JvmStatic
        fun getInstance(): AppConfigProvider = instance
    }
}

/** Reports each A/B test fetch (how long it took, whether it worked, the server's code) to the log service. */
object AbTestReporter {
    @JvmStatic
    fun report(costMs: Long, success: Boolean, code: Int) {
        app.reporting.DataReporter.getInstance().report(
            mapOf("moduleId" to "abtest", "cost" to "$costMs", "success" to "$success", "code" to "$code"), "duapm2", "du-app", "abtest")
    }
}
