/*
 * Starts the app with the backend up and reads the APM uploads the server received. There must be
 * one cold start report naming the launch screen. After a vmSize config is given and the user
 * consents, there must also be a memory report for the home screen with a positive vmSize.
 */
package start

import app.apm.setup.ApmSdk
import backend.Backend
import com.common.base.rx.RetrofitManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** APM as the app starts it: the launch monitor reports the cold start to the log service, and a feature config given to reportValue starts its monitor. */
@RunWith(RobolectricTestRunner::class)
class ApmStartTest {
    @Test
    fun startupMonitorsReportToTheLogService() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            // Keeps the uploads to the duapm2 log store that carry the given moduleId.
            fun apm(module: String) = server.store.uploads.toList().filter { it.get("logstore")?.asString == "duapm2" && it.get("moduleId")?.asString == module }
            val welcome = AppRunner.launch()
            // 20 rounds, about 1 s, give the monitors time to upload.
            AppRunner.settle(20)
            // single requires exactly one launch report.
            val launch = apm("launch").single()
            assertEquals("true", launch.get("isColdStart").asString)
            assertEquals("apm", launch.get("module").asString)
            assertEquals(welcome.javaClass.name, launch.get("topActivity").asString)

            ApmSdk.reportValue("{\"vmSize\":{\"range\":1}}", 0f)
            AppRunner.click(welcome, "同意并继续")
            val home = AppRunner.follow(welcome)
            AppRunner.settle(20)
            assertTrue(apm("memory").any { it.get("className").asString == home.javaClass.name && it.get("vmSize").asLong > 0 })
        } finally {
            server.stop()
        }
    }
}
