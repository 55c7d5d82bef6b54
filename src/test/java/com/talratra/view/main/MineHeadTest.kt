/*
 * Opens the mine tab and taps views in its head. Signed out, the user and coupon views both lead
 * to the login screen. After signing in through the user service, the settings icon opens
 * SetActivity with a privacy policy URL. The local open clicks a view inside cl_head and follows
 * to the activity that click starts. Screens are compared by simple class name.
 */
package com.talratra.view.main

import android.app.Activity
import android.view.View
import backend.Backend
import com.common.base.rx.RetrofitManager
import com.common.base.utils.SPUtils
import com.talratra.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppRunner
import user.service.locator.UserServiceProvider

/** The mine tab's head: signed out, the avatar and the coupons ask to sign in; signed in, settings opens the settings. */
@RunWith(RobolectricTestRunner::class)
class MineHeadTest {
    @Test
    fun headHandlersOpenTheirScreens() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            val welcome = AppRunner.launch()
            AppRunner.click(welcome, "同意并继续")
            val home = AppRunner.follow(welcome) as MainActivity
            assertTrue(AppRunner.click(home, "我的"))
            // The fragment is matched by its simple class name rather than by type.
            val mine = home.supportFragmentManager.fragments.first { it.javaClass.simpleName == "MineFragment" }
            fun open(id: Int): Activity {
                mine.requireView().findViewById<View>(R.id.cl_head)!!.findViewById<View>(id)!!.performClick()
                return AppRunner.follow(home)
            }
            assertEquals("LoginActivity", open(R.id.view_user).javaClass.simpleName)
            assertEquals("LoginActivity", open(R.id.view_coupon).javaClass.simpleName)

            val mobile = "13900000001"
            UserServiceProvider.instance.service.sendCode(mobile).blockingFirst()
            val login = UserServiceProvider.instance.service.verifyCode(mobile, server.store.code(mobile)).blockingFirst().data!!
            // Tokens are written while the tab is already open, so only the tap after this sees
            // the user as signed in.
            SPUtils.put("ytoken", login.ytoken)
            SPUtils.put("yuid", login.yuid)
            val set = open(R.id.iv_set)
            assertEquals("SetActivity", set.javaClass.simpleName)
            // The !! fails the test when the privacyPolicy extra is missing, before the ending is
            // checked.
            assertTrue(set.intent.getStringExtra("privacyPolicy")!!.endsWith("privacy.html"))
        } finally {
            server.stop()
        }
    }
}
