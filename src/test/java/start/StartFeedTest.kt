package start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start command's path: the launcher's welcome screen, privacy consent, then the home feed from the backend. */
@RunWith(RobolectricTestRunner::class)
class StartFeedTest {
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

}
