package start

import android.content.Context
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start command's path, and the two ways into a screen that the start serves: links and guarded routes. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherOpensWelcomeThenConsentOpensHomeFeed() {
        AppRunner.startBackend()
        val welcome = AppRunner.launch()
        assertEquals("com.talratra.view.main.WelcomeActivity", welcome.javaClass.name)
        assertTrue(AppRunner.click(welcome, "同意并继续"))
        val home = AppRunner.follow(welcome)
        assertEquals("com.talratra.view.main.MainActivity", home.javaClass.name)
        assertTrue(AppRunner.texts(home).toString(), "Air Zoom 跑步鞋" in AppRunner.texts(home))
    }

    @Test
    fun deepLinkOpensItsScreenAndGuardedRouteAsksLoggedOutUserToLogIn() {
        AppRunner.startBackend()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("yao_sp", Context.MODE_PRIVATE).edit().putBoolean("FIRST_OPEN_APP_PRIVACY", false).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("app://shop.example/main/rule?fromApp=1"))
        val entry = AppRunner.open(link.setClassName(app, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name))
        assertEquals("com.common.yao.view.base.SchemeFilterActivity", entry.javaClass.name)
        val rule = AppRunner.follow(entry)
        assertEquals("com.talratra.view.rule.QualificationRuleActivity", rule.javaClass.name)
        assertEquals("com.talratra.module.user.view.login.LoginActivity", AppRunner.route(rule, "/user/account").javaClass.name)
    }
}
