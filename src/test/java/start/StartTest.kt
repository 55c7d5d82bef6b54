package start

import android.content.Context
import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The two ways into a screen that the start serves: links from outside and login-guarded routes. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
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
