/*
 * Runs the app from its welcome screen against a Backend started on the port of Retrofit's base
 * URL. It checks that main's pre-verify failure is logged and home is still reached. It then signs
 * in by phone code on LoginActivity. On AccountActivity it checks that the avatar and phone rows
 * start their screens, and that the name screen's clear button empties the field.
 */
package com.talratra.module.user

import android.view.View
import android.widget.EditText
import backend.Backend
import com.common.base.rx.RetrofitManager
import com.talratra.module.camera.AlbumActivity
import com.talratra.module.user.view.account.AccountActivity
import com.talratra.module.user.view.account.ResetNameActivity
import com.talratra.module.user.view.login.LoginActivity
import com.talratra.module.user.view.login.PhoneLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class AccountClosuresTest {
    @Test
    fun refusedPreVerifyLeavesPhoneLoginAndAccountRowsRunTheirListeners() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            val logs = ArrayList<String>()
            // This tree keeps every logged message in logs, and the pre-verify check below reads
            // from it.
            Timber.plant(object : Timber.Tree() {
                override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logs.add(message) }
            })
            val welcome = AppRunner.launch()
            AppRunner.click(welcome, "同意并继续")
            val home = AppRunner.follow(welcome)
            assertTrue(logs.toString(), logs.any { it.startsWith("MainActivity preVerify fail") })
            // The user is signed out at this point, so routing to /user/account gives
            // LoginActivity.
            val login = AppRunner.route(home, "/user/account") as LoginActivity
            login.findViewById<EditText>(R.id.et_phone)!!.setText("13800000009")
            assertTrue(AppRunner.click(login, "获取验证码"))
            // The code is read from the server store for this number, so the "获取验证码" tap must come
            // first.
            login.findViewById<EditText>(R.id.et_code)!!.setText(server.store.code("13800000009"))
            // Login is only tried after the agree toggle is tapped.
            login.findViewById<View>(R.id.iv_login_agree)!!.performClick()
            assertTrue(AppRunner.click(login, "登录"))

            val account = AppRunner.route(home, "/user/account") as AccountActivity
            assertTrue(AppRunner.texts(account).toString(), "账户中心" in AppRunner.texts(account))
            // open clicks a row, settles, and returns the class name of the next started activity
            // recorded by the shadow application, or null if none was started. Taking that entry
            // removes it from the queue, so each call sees only the start made by its own row.
            fun open(row: Int): String? {
                account.findViewById<View>(row)!!.performClick()
                AppRunner.settle()
                return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className
            }
            assertEquals(AlbumActivity::class.java.name, open(R.id.view_avatar))
            assertEquals(PhoneLoginActivity::class.java.name, open(R.id.view_phone))
            // The name row is followed with AppRunner.follow instead of open, because the started
            // ResetNameActivity instance is needed to reach its views.
            account.findViewById<View>(R.id.view_name)!!.performClick()
            val reset = AppRunner.follow(account) as ResetNameActivity
            val name = reset.findViewById<EditText>(R.id.et_name)!!
            name.setText("小明")
            AppRunner.settle()
            val clear = reset.findViewById<View>(R.id.iv_clear)!!
            // The clear icon must be visible and laid out once text is set, so that its click
            // below is a real tap.
            assertTrue(clear.isShown && clear.width > 0 && clear.height > 0)
            clear.performClick()
            assertEquals("", name.text.toString())
        } finally {
            server.stop()
        }
    }
}
