/*
 * openDeveloperTool reaches the developer tool the way a user would: it searches a special keyword
 * on the goods search screen. Other tests in this package share it. The test flips the https
 * setting, then exports, resets and imports the settings, checking SPUtils after each step. Last,
 * it posts a parse error on LiveEventBus and waits for the records screen to list it.
 */
package com.common.yao.view.test

import android.app.Activity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.common.base.utils.SPUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppRunner

/** From the start: consent, home, search "yaotest", which opens the developer tool. */
fun openDeveloperTool(): Activity {
    AppRunner.startBackend()
    val welcome = AppRunner.launch()
    AppRunner.click(welcome, "同意并继续")
    val search = AppRunner.route(AppRunner.follow(welcome), "/goods/search")
    // onEditorAction with IME_ACTION_SEARCH runs the same handler as the keyboard's search key.
    search.findViewById<EditText>(R.id.et_search)!!.apply { setText("yaotest") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    return AppRunner.follow(search)
}

@RunWith(RobolectricTestRunner::class)
class DeveloperToolTest {
    @Test
    fun settingsSwitchExportResetImportAndParseErrorsAreRecorded() {
        val tool = openDeveloperTool()
        assertTrue(tool.toString(), tool is DeveloperToolActivity)
        assertTrue(AppRunner.click(tool, "https：开"))
        // After the toggle httpsflag reads 0; 1 is only the default returned when the key is
        // unset.
        assertEquals(0, SPUtils.get<Int>("httpsflag", 1))
        assertTrue(AppRunner.click(tool, "导出设置"))
        assertTrue(AppRunner.click(tool, "重置设置"))
        // Reset puts httpsflag back to 1 and clears is_developer.
        assertEquals(1, SPUtils.get<Int>("httpsflag", 1))
        assertEquals(false, SPUtils.get("is_developer", false))
        // Import restores the exported values: the label shows https off again and is_developer is
        // true once more.
        assertTrue(AppRunner.click(tool, "导入设置"))
        assertTrue(AppRunner.texts(tool).contains("https：关"))
        assertEquals(true, SPUtils.get("is_developer", false))

        LiveEventBus.get<Any>("parse_error").post("<html>bad gateway")
        assertTrue(AppRunner.click(tool, "解析错误记录"))
        val records = AppRunner.follow(tool)
        // The records list may not be filled at once, so up to 20 rounds of settle(5) run before
        // the final check; that check prints the shown texts if it fails.
        repeat(20) { if ("<html>bad gateway" !in AppRunner.texts(records)) AppRunner.settle(5) }
        assertTrue(AppRunner.texts(records).toString(), "<html>bad gateway" in AppRunner.texts(records))
    }
}
