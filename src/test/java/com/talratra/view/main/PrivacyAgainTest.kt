package com.talratra.view.main

import backend.Backend
import com.common.base.rx.RetrofitManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppRunner

/** Refusing the privacy policy on the welcome screen asks once more: confirm shows the policy again, cancel leaves the app. */
@RunWith(RobolectricTestRunner::class)
class PrivacyAgainTest {
    @Test
    fun refusingConsentAsksAgainThenLeaves() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            val welcome = AppRunner.launch()
            assertTrue(AppRunner.click(welcome, "不同意"))
            assertTrue(AppRunner.texts(welcome).toString(), "不同意隐私政策将无法使用本应用的服务" in AppRunner.texts(welcome))
            assertEquals(1, server.store.uploads.count { it.get("kind").asString == "privacy" && it.get("result").asString == "0" })

            assertTrue(AppRunner.click(welcome, "查看协议"))
            assertTrue(AppRunner.click(welcome, "不同意"))
            assertTrue(AppRunner.click(welcome, "退出应用"))
            assertTrue(welcome.isFinishing)
        } finally {
            server.stop()
        }
    }
}
