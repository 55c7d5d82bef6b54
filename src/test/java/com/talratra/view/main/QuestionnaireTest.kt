/*
 * Answers the home's questionnaire dialog. After consent, exactly one QuestionnaireDialog must be
 * attached to the home. The local tap moves the clock a second before each click, so the click
 * aspect never drops a tap. The test submits with nothing picked, picks and resets, then types
 * into the other field and clears it, and finally picks and submits. It checks that the dialog is
 * removed, that the server got a "from" upload, and that the stored exposure record no longer lets
 * the dialog show.
 */
package com.talratra.view.main

import android.widget.EditText
import app.data.entity.ExposureRecord
import app.guard.DeviceInfo
import backend.Backend
import com.common.base.rx.RetrofitManager
import com.talratra.R
import com.talratra.view.main.dialog.QuestionnaireDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.concurrent.thread
import start.AppRunner

/** The server has a questionnaire for the home: the user picks, resets, types and clears, then submits an answer. */
@RunWith(RobolectricTestRunner::class)
class QuestionnaireTest {
    @Test
    fun questionnaireNeedsAnAnswerAndSubmitsIt() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            val welcome = AppRunner.launch()
            AppRunner.click(welcome, "同意并继续")
            val home = AppRunner.follow(welcome) as MainActivity
            val dialog = home.supportFragmentManager.fragments.filterIsInstance<QuestionnaireDialog>().single()
            // the click aspect drops a repeated click on a view within 500 ms of the (test) clock
            fun tap(text: String): Boolean {
                ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
                return AppRunner.click(home, text)
            }

            assertTrue(tap("请选择"))
            // Submitting with no choice shows a toast asking for one item.
            assertEquals("请选1项", ShadowToast.getTextOfLatestToast())
            assertTrue(tap("应用商店"))
            assertTrue(tap("重选"))
            assertTrue("请选择" in AppRunner.texts(home))
            dialog.requireView().findViewById<EditText>(R.id.et_other)!!.setText("朋友圈")
            assertTrue(tap("×"))
            // The field set through findViewById is read back through etOther, so both must be the
            // same EditText.
            assertEquals("", dialog.etOther.text.toString())

            assertTrue(tap("应用商店"))
            assertTrue(tap("提交"))
            // Submitting removes the dialog from the home's fragments.
            assertFalse(dialog.isAdded)
            AppRunner.settle()
            assertTrue(server.store.uploads.any { it.get("kind").asString == "from" && it.get("from").asString == "应用商店" })
            var record: ExposureRecord? = null
            // The query runs on its own thread and join waits for it, so record is set before the
            // assertion reads it.
            thread { record = home.getViewModel().queryQuestionnaire(DeviceInfo.getDeviceId()) }.join()
            assertEquals(false, record?.isCanShow)
        } finally {
            server.stop()
        }
    }
}
