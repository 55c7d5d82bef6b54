/*
 * Follows a signed-out user from the mine fragment's login prompt through the phone screen's code
 * button to a full code login. Afterwards the user service must report the phone, and the mine
 * fragment must show the stored nickname. The fragment is hosted in a bare FragmentActivity that
 * stays alive throughout, so its text can be read again after login.
 */
package com.talratra.module.user

import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import backend.Backend
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.rx.RetrofitManager
import com.common.base.utils.SPUtils
import com.common.yao.service.IUserService
import com.talratra.module.user.view.login.LoginActivity
import com.talratra.module.user.view.login.PhoneLoginActivity
import com.talratra.module.user.view.login.VerifyCodeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.AppRunner

/** A signed-out user asking for his account is sent to login, signs in with the code the server sends to his phone, and the mine tab then shows him. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest {
    @Test
    fun signedOutUserIsSentToLoginAndAfterPhoneCodeLoginTheMineTabShowsHim() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            // This flag is written before any screen opens, so the screens below read it as false.
            SPUtils.putBoolean("FIRST_OPEN_APP_PRIVACY", false)
            AppRunner.device()
            val users = ARouter.getInstance().navigation(IUserService::class.java)
            assertFalse(users.isLogin())
            // A bare FragmentActivity hosts the mine fragment taken from ARouter. commitNow
            // attaches it at once, so its view exists for the text check.
            val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            val mine = ARouter.getInstance().build("/mine/mineFragment").navigation() as Fragment
            host.supportFragmentManager.beginTransaction().add(android.R.id.content, mine).commitNow()
            AppRunner.settle()
            assertTrue(AppRunner.texts(host).toString(), AppRunner.texts(host).contains("登录"))
            // /user/phoneLogin: 获取验证码 is disabled until the number is complete, then sends the code and opens the code screen
            val phone = AppRunner.route(host, "/user/phoneLogin") as PhoneLoginActivity
            val go = phone.findViewById<TextView>(R.id.tv_phone_go)!!
            // Ten digits leave the button disabled, and the eleven digits below enable it; the
            // height check makes sure the button was actually laid out.
            phone.findViewById<EditText>(R.id.et_phone)!!.setText("1380000000")
            assertTrue("获取验证码" in AppRunner.texts(phone) && !go.isEnabled && go.height > 0)
            phone.findViewById<EditText>(R.id.et_phone)!!.setText("13800000008")
            assertTrue(go.isEnabled && AppRunner.click(phone, "获取验证码"))
            assertEquals(VerifyCodeActivity::class.java, AppRunner.follow(phone).javaClass)

            // The account path is asked for while signed out, so a LoginActivity opens whose
            // targetPage extra holds the requested path.
            ARouter.getInstance().build("/user/account").navigation(host)
            val login = AppRunner.follow(host)
            assertTrue(login.toString(), login is LoginActivity)
            assertEquals("/user/account", login.intent.getStringExtra("targetPage"))
            val mobile = "13800000007"
            login.findViewById<EditText>(R.id.et_phone)!!.setText(mobile)
            assertTrue(AppRunner.click(login, "获取验证码"))
            // The code is read back from the server store for the same mobile, which works only
            // after the "获取验证码" tap above.
            login.findViewById<EditText>(R.id.et_code)!!.setText(server.store.code(mobile))
            login.findViewById<View>(R.id.iv_login_agree)!!.performClick()
            assertTrue(AppRunner.click(login, "登录"))

            assertTrue(login.isFinishing)
            assertTrue(users.isLogin())
            assertEquals(mobile, users.getPhone())
            AppRunner.settle()
            // The nickname is read from SPUtils after settle; it must be non-empty, so that a
            // match on an empty string cannot pass.
            val name = SPUtils.get("user_nickname", "")
            assertTrue(name.isNotEmpty() && AppRunner.texts(host).contains(name))
        } finally {
            server.stop()
        }
    }
}
