/*
 * Drives the sale list against a local backend whose clock is set to tomorrow noon. It checks the
 * session tabs and card texts, opens the running session's goods detail, and qualifies a
 * share-gated card through the WeChat panel so its button turns to buy. It then closes the list
 * from its toolbar. The server is stopped in finally, so a failed assertion does not leave it
 * running.
 */
package com.talratra.module.goods

import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import backend.Backend
import com.common.base.rx.RetrofitManager
import com.talratra.module.goods.view.detail.OnsaleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppRunner
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class OnsaleListTest {
    @Test
    fun theRunningSessionsCardsShowTheShareSoldAndTimeLeftAndOpenTheSalesDetailOnceShared() {
        // Started on the port of the app's Retrofit base URL, so the app's requests reach it.
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            // noon: the 10:00 session runs, the 22:00 one is next
            val noon = LocalDate.now().plusDays(1).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            // Moves the store's clock by the gap to tomorrow at 12:00, so the time-dependent
            // session states are fixed.
            server.store.advance(noon - server.store.now())
            val welcome = AppRunner.launch()
            AppRunner.click(welcome, "同意并继续")
            val screen = AppRunner.route(AppRunner.follow(welcome), "/goods/onsaleList")
            val texts = AppRunner.texts(screen)
            assertEquals(listOf("10:00\n抢购中", "22:00\n即将开始"), texts.filter { it.contains("\n") })
            assertEquals(texts.toString(), listOf("96% | 已抢150件", "96% | 已抢95件"), texts.filter { it.contains("已抢") })
            // At 12:00 the 10:00 session has exactly 10:00:00 left until 22:00; a moment later it
            // shows 09:59:xx.
            assertTrue(texts.toString(), texts.any { it.startsWith("10:00  距结束 09:59:") }) // the session ends at 22:00
            assertTrue(AppRunner.click(screen, "马上抢"))
            val detail = AppRunner.follow(screen)
            assertTrue(detail is OnsaleDetailActivity)
            assertEquals(listOf("1005", "s10"), listOf(detail.intent.getStringExtra("id"), detail.intent.getStringExtra("onsale_id")))

            // 防风夹克 needs a share: shared to WeChat from the panel, back on the list it may be bought
            assertTrue(AppRunner.click(screen, "获资格"))
            assertTrue(AppRunner.click(screen, "微信好友"))
            AppRunner.comeBack(screen)
            val buy = AppRunner.card(screen, "防风夹克").findViewById<TextView>(R.id.tv_buy)!!
            assertEquals("马上抢", buy.text.toString())
            buy.performClick()
            assertEquals("1008", AppRunner.follow(screen).intent.getStringExtra("id"))

            // the list's own toolbar shows the back icon, and a tap on it closes the list
            val bar = screen.findViewById<Toolbar>(R.id.toolbar)!!
            assertTrue(bar.isShown && bar.navigationIcon != null)
            // The navigation icon is drawn by the toolbar's ImageButton child.
            bar.children.first { it is ImageButton }.performClick()
            assertTrue(screen.isFinishing)
        } finally {
            server.stop()
        }
    }
}
