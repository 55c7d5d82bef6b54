/*
 * Refuses the welcome screen's privacy dialog and follows the second prompt both ways. The first
 * 不同意 must pass through the click aspect, show the second prompt and send exactly one privacy
 * upload with result "0". 查看协议 brings the policy back, and refusing again followed by 退出应用
 * finishes the welcome activity.
 */
package com.talratra.view.main

import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.Backend
import com.common.yao.view.widget.DialogPrivacy
import com.talratra.R
import com.common.base.rx.RetrofitManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppRunner

/** Refusing the privacy policy on the welcome screen (a tap through the click aspect) asks once more: confirm shows the policy again, cancel leaves the app. */
@RunWith(RobolectricTestRunner::class)
class PrivacyAgainTest {
    @Test
    fun refusingConsentAsksAgainThenLeaves() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            val welcome = AppRunner.launch()
            val policy = (welcome as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogPrivacy>().single()
            val disagree = policy.requireView().findViewById<View>(R.id.tv_disagree)!!
            assertTrue(AppRunner.click(welcome, "不同意"))
            // the tap ran through the click aspect, which keeps its time on the view
            assertNotNull(disagree.getTag(R.id.aspect_click_time))
            assertTrue(AppRunner.texts(welcome).toString(), "不同意隐私政策将无法使用本应用的服务" in AppRunner.texts(welcome))
            // Uploads are JSON objects on the server; counting exactly one means a repeated upload
            // of the refusal fails the test too.
            assertEquals(1, server.store.uploads.count { it.get("kind").asString == "privacy" && it.get("result").asString == "0" })

            assertTrue(AppRunner.click(welcome, "查看协议"))
            assertTrue(AppRunner.click(welcome, "不同意"))
            assertTrue(AppRunner.click(welcome, "退出应用"))
            // Leaving the app is checked as the welcome activity finishing.
            assertTrue(welcome.isFinishing)
        } finally {
            server.stop()
        }
    }
}
