package com.talratra.view.main

import android.app.Activity
import android.view.View
import com.talratra.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppRunner

/** The mine tab's head for a signed-out user: settings opens the settings, the avatar and the coupons ask to sign in. */
@RunWith(RobolectricTestRunner::class)
class MineHeadTest {
    @Test
    fun headHandlersOpenTheirScreens() {
        AppRunner.startBackend()
        val welcome = AppRunner.launch()
        AppRunner.click(welcome, "同意并继续")
        val home = AppRunner.follow(welcome) as MainActivity
        assertTrue(AppRunner.click(home, "我的"))
        val mine = home.supportFragmentManager.fragments.first { it.javaClass.simpleName == "MineFragment" }
        fun open(id: Int): Activity {
            mine.requireView().findViewById<View>(R.id.cl_head).findViewById<View>(id).performClick()
            return AppRunner.follow(home)
        }
        val set = open(R.id.iv_set)
        assertEquals("SetActivity", set.javaClass.simpleName)
        assertTrue(set.intent.getStringExtra("privacyPolicy")!!.endsWith(".html"))
        assertEquals("LoginActivity", open(R.id.view_user).javaClass.simpleName)
        assertEquals("LoginActivity", open(R.id.view_coupon).javaClass.simpleName)
    }
}
