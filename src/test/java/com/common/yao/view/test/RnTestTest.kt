/*
 * From the developer tool, opens the RN test screen and opens one mini-program id and searches
 * another. It checks that both are kept as history, newest first. It also checks that tapping a
 * history entry puts it back in the input and that clearing empties the list.
 */
package com.common.yao.view.test

import android.widget.EditText
import com.common.yao.R
import app.rn.mini.MiniAppInitializer
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.mini.MiniActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppRunner

@RunWith(RobolectricTestRunner::class)
class RnTestTest {
    /**
     * Takes the history as every text shown after the clear-history label and retries up to 40
     * rounds of settle(2) until it matches, since the list may not be redrawn at once; only then
     * does it assert.
     */
    private fun history(rn: RNTestActivity, expected: List<String>) {
        fun shown() = AppRunner.texts(rn).dropWhile { it != "清空历史" }.drop(1)
        repeat(40) { if (shown() != expected) AppRunner.settle(2) }
        assertEquals(expected, shown())
    }

    @Test
    fun openedMiniIdsAreKeptAsHistoryThatRefillsTheInputAndClears() {
        val tool = openDeveloperTool()
        // The mini-program SDK is started by the app's startup tasks (another part); start it here until then.
        if (MiniApi.configOrNull() == null) MiniAppInitializer.initMiniApp(RuntimeEnvironment.getApplication())
        assertTrue(AppRunner.click(tool, "RN 测试"))
        val rn = AppRunner.follow(tool) as RNTestActivity
        val input = rn.findViewById<EditText>(R.id.et_id)!!
        input.setText("mini_shop")
        assertTrue(AppRunner.click(rn, "打开"))
        // Opening must start MiniActivity; nextStartedActivity also takes that intent off the
        // shadow's queue.
        assertEquals(MiniActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
        input.setText("mini_news")
        // A search records the id as well, so the history reads newest first: mini_news before
        // mini_shop.
        assertTrue(AppRunner.click(rn, "搜索"))
        history(rn, listOf("mini_news", "mini_shop"))

        // Tapping a history entry refills the input with that id.
        assertTrue(AppRunner.click(rn, "mini_shop"))
        assertEquals("mini_shop", input.text.toString())
        // Clearing leaves nothing after the clear-history label.
        assertTrue(AppRunner.click(rn, "清空历史"))
        history(rn, emptyList())
    }
}
