/*
 * Starts the shared Backend on the Retrofit base URL's port and walks from the welcome screen
 * through consent to home. From there it opens the policy screen by route and the web screen
 * through ARouter. Each tapped view ends up holding the click aspect's time as a tag, and the test
 * reads that tag to prove the tap went through the aspect. The server is stopped in finally, so a
 * failed assert does not leave the port bound.
 */
package com.common.yao.view.base

import android.app.Activity
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import backend.Backend
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.rx.RetrofitManager
import com.talratra.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppRunner

/**
 * The toolbar's back button of a screen and of the web screen, and the web screen's reload after a
 * failed load, each through the click aspect (which keeps its time on the view and drops a repeat at once).
 */
@RunWith(RobolectricTestRunner::class)
class YaoWebActivityTest {
    /**
     * Takes the toolbar's first ImageButton child as the navigation button; first throws if the
     * toolbar has none, and the !! fails if the screen has no toolbar.
     */
    private fun back(screen: Activity): View {
        val toolbar = screen.findViewById<Toolbar>(R.id.toolbar)!!
        return (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }
    }

    @Test
    fun backButtonsAndReloadRunThroughTheClickAspect() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            val welcome = AppRunner.launch()
            AppRunner.click(welcome, "同意并继续")
            val home = AppRunner.follow(welcome)

            val policy = AppRunner.route(home, "/user/policy")
            // On an ordinary screen, back finishes the screen.
            back(policy).performClick()
            assertTrue(policy.isFinishing)
            assertNotNull(back(policy).getTag(R.id.aspect_click_time))

            // The page URL is built from the same base URL the Backend listens on, so the web view
            // loads a page served locally.
            val url = RetrofitManager.getRetrofit().baseUrl().toString() + "static/help.html"
            ARouter.getInstance().build("/webview/yaoWeb").withString("url", url).navigation(home)
            val web = AppRunner.follow(home) as YaoWebActivity
            val page = shadowOf(web.webView)
            assertEquals(url, page.lastLoadedUrl)
            // back steps through the page's history; a second tap at once is a repeat and is dropped
            page.setCanGoBack(true)
            back(web).performClick()
            back(web).performClick()
            // The two taps record a single goBack, and because the page had history the screen
            // stays open.
            assertEquals(1, page.goBackInvocations)
            assertFalse(web.isFinishing)

            // a failed load shows the error view (as the page's client does); a tap on it loads the page again
            web.viewModel.showNetworkError()
            // A tap on the error view must trigger a reload of the page.
            web.findViewById<View>(R.id.msl_error)!!.performClick()
            assertEquals(1, page.reloadInvocations)
            // The reload also switches the layout to its loading view.
            assertTrue(web.findViewById<View>(R.id.msl_loading)!!.isShown)
            // The tag checked here is on the MultiStatesLayout, which shows the reload tap went
            // through the click aspect.
            assertNotNull(web.findViewById<View>(R.id.multiStatesLayout)!!.getTag(R.id.aspect_click_time))
        } finally {
            // Runs even when an assert fails, so the port is free for later tests.
            server.stop()
        }
    }
}
