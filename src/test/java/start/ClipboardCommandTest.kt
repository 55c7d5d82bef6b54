/*
 * Brings the app through consent to its home screen, then returns to it twice with new clipboard
 * text and judges each return by the latest dialog. comeBackWith replays the lifecycle from pause
 * to resume around the clipboard write, and texts reads a dialog's visible labels. Plain text must
 * leave the latest dialog unchanged. Text holding a command must show a new dialog whose button
 * closes it and starts an activity.
 */
package start

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The shop command: coming back to the app with a copied command shows the command's dialog, as the server describes it. */
@RunWith(RobolectricTestRunner::class)
class ClipboardCommandTest {
    /** The app goes to the background, [text] is copied elsewhere, and the app comes back. */
    private fun comeBackWith(activity: Activity, text: String) {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        instrumentation.callActivityOnPause(activity)
        instrumentation.callActivityOnStop(activity)
        // The clip is written while the activity is stopped, so it is already in place when the
        // restart, start and resume callbacks run.
        activity.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", text))
        instrumentation.callActivityOnRestart(activity)
        instrumentation.callActivityOnStart(activity)
        instrumentation.callActivityOnResume(activity)
        AppRunner.settle(60)
    }

    private fun texts(view: View): List<String> = when {
        // A hidden view yields nothing and neither do its children, so only labels a user could
        // see are collected, in child order.
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun copiedCommandShowsItsDialogAndOtherTextShowsNone() {
        AppRunner.startBackend()
        val welcome = AppRunner.launch()
        AppRunner.click(welcome, "同意并继续")
        val home = AppRunner.follow(welcome)
        val before = ShadowDialog.getLatestDialog()

        comeBackWith(home, "今天天气不错")
        // Plain text must raise no dialog: the latest one is still before, which is null if no
        // dialog had shown yet.
        assertSame(before, ShadowDialog.getLatestDialog())

        comeBackWith(home, "复制这段 YAO8888 打开App")
        val dialog = ShadowDialog.getLatestDialog()
        assertNotSame(before, dialog)
        assertTrue(dialog.isShowing)
        assertEquals(listOf("好友邀请你加入", "开店即享专属折扣", "立即查看"), texts(dialog.window!!.decorView))

        dialog.window!!.decorView.findViewById<View>(com.common.yao.R.id.btn_command)!!.performClick()
        AppRunner.settle()
        assertFalse(dialog.isShowing)
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}
