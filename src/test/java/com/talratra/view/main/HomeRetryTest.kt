/*
 * Opens the app with the backend not yet started, so the home's load fails and shows the
 * base_network_error text instead of goods. The backend is then started, and tapping that text
 * reloads the feed, which must now show the goods.
 */
package com.talratra.view.main

import com.common.base.utils.SPUtils
import com.talratra.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.AppRunner

/** The home while the server can't be reached shows its error view; tapping it, once the server is back, loads the feed. */
@RunWith(RobolectricTestRunner::class)
class HomeRetryTest {
    @Test
    fun networkErrorShowsErrorViewAndRetryReloads() {
        // With this flag false the welcome screen leads to the home without the consent tap the
        // other tests make.
        SPUtils.putBoolean("FIRST_OPEN_APP_PRIVACY", false)
        val home = AppRunner.follow(AppRunner.launch())
        assertEquals(MainActivity::class.java, home.javaClass)
        // Read from the app's resources, so the check matches exactly the text the error view
        // shows.
        val error = RuntimeEnvironment.getApplication().getString(R.string.base_network_error)
        assertTrue(AppRunner.texts(home).toString(), error in AppRunner.texts(home))
        assertFalse("Air Zoom 跑步鞋" in AppRunner.texts(home))

        AppRunner.startBackend()
        assertTrue(AppRunner.click(home, error))
        AppRunner.settle()
        assertTrue(AppRunner.texts(home).toString(), "Air Zoom 跑步鞋" in AppRunner.texts(home))
    }
}
