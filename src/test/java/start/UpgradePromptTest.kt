/*
 * Starts through Shopper.start, opens the settings route and taps the entry twice. The first
 * prompt is cancelled and the cancel view's aspect tag is checked; after Shopper.pass, the second
 * prompt's update button must open the web page for the upgrade URL. The finally block stops
 * Shopper's server even when an assertion fails.
 */
package start

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.common.yao.view.base.YaoWebActivity
import com.common.yao.view.widget.UpgradeCenterDialog
import com.talratra.R
import com.talratra.module.user.cart.Shopper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A route that this version has no screen for (settings' 权限管理) asks to upgrade over the current screen: 取消 closes the prompt through the click aspect, 马上更新 opens the upgrade page. */
@RunWith(RobolectricTestRunner::class)
class UpgradePromptTest {
    @Test
    fun lostRouteAsksToUpgrade() {
        val home = Shopper.start()
        try {
            val set = AppRunner.route(home, "/user/setting") as FragmentActivity
            assertTrue(AppRunner.click(set, "权限管理"))
            assertTrue(AppRunner.texts(set).toString(), AppRunner.texts(set).containsAll(listOf("升级提醒", "取消", "马上更新")))
            // The cancel view is fetched while the dialog is still among the fragments, so
            // single() finds it; the kept reference is read for its tag after the dialog closes.
            val cancel = set.supportFragmentManager.fragments.filterIsInstance<UpgradeCenterDialog>().single().requireView().findViewById<View>(R.id.tv_cancel)!!
            assertTrue(AppRunner.click(set, "取消"))
            assertFalse("升级提醒" in AppRunner.texts(set))
            assertNotNull(cancel.getTag(R.id.aspect_click_time))

            Shopper.pass()
            assertTrue(AppRunner.click(set, "权限管理"))
            assertTrue(AppRunner.click(set, "马上更新"))
            val web = AppRunner.follow(set)
            assertEquals(YaoWebActivity::class.java, web.javaClass)
            assertTrue(web.intent.getStringExtra("url")!!.endsWith("/upgrade_page.html"))
        } finally {
            Shopper.server.stop()
        }
    }
}
