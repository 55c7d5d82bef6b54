/*
 * Follows a route from the home screen into a mini program and waits until its bundle file exists
 * and its menu text shows. It then checks the file's content and that the menu, a navigation bar
 * button and the close control reach their handlers. A second route opens a mini whose package
 * must be refused: it ends on an error text, writes no bundle file, and its back button closes it.
 * until settles the app in short steps for at most ten seconds and returns quietly on timeout, so
 * the next assertion reports the failure.
 */
package start

import android.view.View
import android.view.ViewGroup
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.DisplayMetricsHolder
import com.facebook.react.uimanager.ThemedReactContext
import com.talratra.R
import app.rn.bridge.navigation.NavigationBarViewBridge
import com.torveria.duapp.modules.rn.mini.MiniActivity
import com.torveria.duapp.modules.rn.views.navigator.DUNavigationBarManager
import com.torveria.duapp.modules.rn.views.navigator.DUNavigationBarView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * A mini program opened by id from the app, as far as it runs with no JS engine: its package is fetched,
 * checked and installed, its capsule and navigation bar clicks reach their handlers; a tampered package is refused.
 */
@RunWith(RobolectricTestRunner::class)
class MiniProgramTest {
    private fun until(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check() && System.currentTimeMillis() < end) AppRunner.settle(2)
    }

    @Test
    fun miniOpensFromItsCheckedPackageAndATamperedPackageIsRefused() {
        AppRunner.startBackend()
        val welcome = AppRunner.launch()
        AppRunner.click(welcome, "同意并继续")
        val home = AppRunner.follow(welcome)

        val mini = AppRunner.follow(AppRunner.route(home, "app://shop.example/rn/RNProgram?miniId=demo"))
        assertEquals(MiniActivity::class.java, mini.javaClass)
        val bundle = File(home.filesDir, "mini/demo/demo_3/index.jsbundle")
        until { bundle.isFile && "更多" in AppRunner.texts(mini) }
        assertEquals("AppRegistry.registerComponent('demo', () => App);", bundle.readText())

        assertTrue(AppRunner.click(mini, "更多"))
        // A non-null aspect_click_time tag on the menu view is the test's evidence that the click
        // passed through the click aspect.
        assertNotNull(mini.findViewById<View>(R.id.miniMenuTv)!!.getTag(R.id.aspect_click_time))

        // The navigation bar JS would place: a menu button's press goes through the click aspect to its
        // handler, which stops at the JS bridge (no native React library on this JVM).
        DisplayMetricsHolder.initDisplayMetricsIfNotInitialized(mini)
        val context = ThemedReactContext(ReactApplicationContext(mini), mini)
        // The bar is built straight from its view manager with no initial props or state and laid
        // over the mini's content, so its button can be clicked by its text.
        val bar = DUNavigationBarManager().createView(7, context, null, null, JSResponderHandler()) as DUNavigationBarView
        bar.addMenuButtons(JavaOnlyArray.of(JavaOnlyMap.of("title", "分享")), 0)
        mini.addContentView(bar, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100))
        val failure = runCatching { AppRunner.click(mini, "分享") }.exceptionOrNull()
        assertTrue(failure is UnsatisfiedLinkError)
        val stack = failure!!.stackTrace.map { it.className }
        val handler = stack.indexOf(DUNavigationBarView.MenuItemClickListener::class.java.name + "\$Companion")
        // indexOf gives -1 for a missing frame, so this holds only when both frames are present
        // and the handler's companion frame lies nearer the throw than the first
        // NavigationBarViewBridge frame, that is, it ran inside that bridge call.
        assertTrue(stack.toString(), handler >= 0 && handler < stack.indexOf(NavigationBarViewBridge::class.java.name))

        assertTrue(AppRunner.click(mini, "关闭"))
        assertTrue(mini.isFinishing)

        val refused = AppRunner.follow(AppRunner.route(home, "app://shop.example/rn/RNProgram?miniId=tampered"))
        // The refused mini first shows a loading text; the wait ends once that text is gone, and
        // then the error text must be present.
        until { "加载中…" !in AppRunner.texts(refused) }
        assertTrue(AppRunner.texts(refused).toString(), "未知错误" in AppRunner.texts(refused))
        assertFalse(File(home.filesDir, "mini/tampered/tampered_1/index.jsbundle").exists())
        assertTrue(refused.findViewById<View>(R.id.homeBackIv)!!.performClick())
        assertTrue(refused.isFinishing)
    }
}
