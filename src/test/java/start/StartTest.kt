/*
 * Opens a screen from a link, then a guarded route from that screen. With the consent flag preset,
 * a view intent for the link goes to whatever activity resolves it and must lead to the rule
 * screen. An account route from there, while logged out, must open login. The back button is then
 * found, moved, clicked, and must end detached with its position back at 0.
 */
package start

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import app.dialog.patch.BackShihuoPosition
import com.common.yao.view.widget.BackShihuoImageView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The two ways into a screen that the start serves: links from outside and login-guarded routes. A link from
 * another app (`fromApp`) puts the button back to that app on the screen; a tap hides it and resets its position.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun deepLinkOpensItsScreenAndGuardedRouteAsksLoggedOutUserToLogIn() {
        AppRunner.startBackend()
        val app = RuntimeEnvironment.getApplication()
        // commit writes synchronously, so the flag is stored before the link's activity starts.
        app.getSharedPreferences("yao_sp", Context.MODE_PRIVATE).edit().putBoolean("FIRST_OPEN_APP_PRIVACY", false).commit()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("app://shop.example/main/rule?fromApp=1"))
        val entry = AppRunner.open(link.setClassName(app, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name))
        assertEquals("com.common.yao.view.base.SchemeFilterActivity", entry.javaClass.name)
        val rule = AppRunner.follow(entry)
        assertEquals("com.talratra.view.rule.QualificationRuleActivity", rule.javaClass.name)
        assertEquals("com.talratra.module.user.view.login.LoginActivity", AppRunner.route(rule, "/user/account").javaClass.name)
        val content = rule.findViewById<ViewGroup>(android.R.id.content)!!
        // single throws unless exactly one child of the content view has a BackShihuoImageView as
        // its first child.
        val back = (0 until content.childCount).map { content.getChildAt(it) }.single { (it as? ViewGroup)?.getChildAt(0) is BackShihuoImageView }
        assertTrue(back.isShown)
        BackShihuoPosition.setTranslationX(40f) // where a drag would have left it
        back.performClick()
        assertFalse(back.isShown || back.parent != null)
        assertEquals(0f, BackShihuoPosition.getTranslationX())
    }
}
