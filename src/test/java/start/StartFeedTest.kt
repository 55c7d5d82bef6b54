/*
 * Walks from launch through consent to the home feed and checks that a product title shows and the
 * upgrade prompt does not. It then raises the version in the running server's store, launches
 * again, and expects the prompt, whose upgrade button must write a non-empty yao.apk into
 * filesDir.
 */
package start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The start command's path: the launcher's welcome screen, privacy consent, then the home feed from the backend.
 * The home asks for a newer version: the server's own version offers none; a newer one the upgrade dialog downloads.
 */
@RunWith(RobolectricTestRunner::class)
class StartFeedTest {
    @Test
    fun launcherOpensWelcomeThenConsentOpensHomeFeedWhichOffersANewerVersion() {
        AppRunner.startBackend()
        val welcome = AppRunner.launch()
        assertEquals("com.talratra.view.main.WelcomeActivity", welcome.javaClass.name)
        assertTrue(AppRunner.click(welcome, "同意并继续"))
        val home = AppRunner.follow(welcome)
        assertEquals("com.talratra.view.main.MainActivity", home.javaClass.name)
        assertTrue(AppRunner.texts(home).toString(), "Air Zoom 跑步鞋" in AppRunner.texts(home))
        assertFalse("升级提醒" in AppRunner.texts(home))
        AppRunner.server!!.store.upgrade("1.7.0")
        val next = AppRunner.follow(AppRunner.launch())
        assertTrue(AppRunner.texts(next).toString(), "升级提醒" in AppRunner.texts(next))
        assertTrue(AppRunner.click(next, "升级"))
        val apk = File(next.filesDir, "yao.apk")
        val end = System.currentTimeMillis() + 10_000
        // Polls every 100 ms for up to ten seconds. length() is 0 both while the file is missing
        // and while it is empty, and the assertion below reports a timeout.
        while (apk.length() == 0L && System.currentTimeMillis() < end) Thread.sleep(100)
        assertTrue(apk.length() > 0)
    }

}
