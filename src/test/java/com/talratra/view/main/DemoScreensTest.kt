/*
 * Checks two demo screens and the fragment screen reached from them. SecondActivity is routed to
 * from the home and must list its user rows, and its toolbar's right text shows a toast.
 * MainActivity2 is opened by intent, and its buttons change a test value and move
 * multiStatesLayout through the error and retry states. Last, it opens FragmentAct, whose feed
 * must show goods from the backend.
 */
package com.talratra.view.main

import android.content.Intent
import android.os.Looper
import com.common.base.view.base.viewmodel.BaseViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.AppRunner
import java.time.Duration

/** A screen tall enough that the feed fragment's flash sale, below banner and brands, is laid out. */
@Config(qualifiers = "h1000dp")
@RunWith(RobolectricTestRunner::class)
class DemoScreensTest {
    @Test
    fun secondListsUsersAndMain2ShowsStatesRetriesAndOpensTheFeedFragment() {
        AppRunner.startBackend()
        val welcome = AppRunner.launch()
        AppRunner.click(welcome, "同意并继续")
        val second = AppRunner.route(AppRunner.follow(welcome), "/index/test") as SecondActivity
        assertTrue(AppRunner.texts(second).containsAll(listOf("编辑", "张xx", "男", "吴xx", "女")))
        second.findViewById<android.view.View>(com.common.yao.R.id.toolbarRightText)!!.performClick()
        assertEquals("123456", ShadowToast.getTextOfLatestToast())

        val demo = AppRunner.open(Intent(second, MainActivity2::class.java)) as MainActivity2
        assertTrue(AppRunner.click(demo, "修改测试值"))
        assertTrue(AppRunner.texts(demo).contains("测试值 1"))
        assertTrue(AppRunner.click(demo, "错误状态"))
        assertEquals(BaseViewModel.STATE_ERROR, demo.multiStatesLayout.state)
        // idleFor runs main-looper tasks due within 3 seconds, after which the error state has
        // gone back to content by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(BaseViewModel.STATE_CONTENT, demo.multiStatesLayout.state)
        assertTrue(AppRunner.click(demo, "重试状态"))
        // The retry button returns the layout to content at once, without waiting on the looper.
        assertTrue(AppRunner.click(demo, "点击重试"))
        assertEquals(BaseViewModel.STATE_CONTENT, demo.multiStatesLayout.state)

        assertTrue(AppRunner.click(demo, "Fragment 页"))
        val fragmentAct = AppRunner.follow(demo)
        assertTrue(fragmentAct is FragmentAct)
        assertTrue(AppRunner.texts(fragmentAct).toString(), "Air Zoom 跑步鞋" in AppRunner.texts(fragmentAct))
    }
}
