/*
 * Follows a share-gated card from 获取资格 through the share panel to the reminder, reading the card's
 * state label and count through button. The store's uploads show what the share sent. Reopening
 * the list, and signing in as another buyer, show what the server kept.
 */
package com.talratra.module.goods

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import com.talratra.module.user.cart.Shopper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.AppRunner

/**
 * Goods that need a share before their sale (防风夹克 of the 10:00 session, at 23:00): 获取资格 opens the share panel, WeChat
 * takes the share, the stand-in records it, and back on the list the card offers 提醒我, which sets the reminder; another buyer
 * sees the share counted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class SaleShareTest {
    /** The label and the count of that card's button. */
    private fun button(list: Activity, title: String) = AppRunner.card(list, title).let { row ->
        listOf(R.id.tv_sell_state, R.id.tv_notify_nums).map { row.findViewById<TextView>(it)!!.text.toString() }
    }

    @Test
    fun sharingQualifiesForTheReminder() {
        val home = Shopper.start()
        try {
            val store = Shopper.server.store
            Shopper.tomorrowAt(23)
            // Granted up front, so the reminder tap writes the calendar without a permission
            // prompt.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
            val list = AppRunner.route(home, "/goods/onsaleList")
            assertEquals(listOf("获取资格", "0人分享"), button(list, "防风夹克"))

            assertTrue(AppRunner.tap(list, "获取资格"))
            val panel = AppRunner.texts(list)
            // The list's share panel offers only 微信好友 and 朋友圈, unlike the sale detail's panel,
            // which adds 保存图片 and 复制链接.
            assertTrue(panel.toString(), panel.containsAll(listOf("微信好友", "朋友圈", "取消")) && "保存图片" !in panel && "复制链接" !in panel)
            assertTrue(AppRunner.click(list, "微信好友"))
            Shopper.pass()
            // Exactly one share upload, for session s10 and goods 1008.
            assertEquals(listOf("s10" to "1008"), store.uploads.filter { it["kind"].asString == "share" }.map { it["onsale_id"].asString to it["goods_id"].asString })
            AppRunner.comeBack(list)
            assertEquals("你已获得抢购资格", ShadowToast.getTextOfLatestToast())
            // Once shared, the card offers the reminder, with its own count starting at zero.
            assertEquals(listOf("提醒我", "0人设置"), button(list, "防风夹克"))

            AppRunner.card(list, "防风夹克").findViewById<View>(R.id.fl_notify)!!.performClick()
            Shopper.pass()
            assertEquals(listOf("已设提醒", "等待开抢"), button(list, "防风夹克"))
            // The reminder is per card: the session's other goods stay unset.
            assertEquals(listOf("提醒我", "0人设置"), button(list, "Ultraboost 跑鞋"))
            assertEquals(listOf("已设提醒", "等待开抢"), button(AppRunner.route(home, "/goods/onsaleList"), "防风夹克"))

            Shopper.signIn("13800000022")
            // The other buyer still needs to share, and sees the first buyer's share counted.
            assertEquals(listOf("获取资格", "1人分享"), button(AppRunner.route(home, "/goods/onsaleList"), "防风夹克"))
        } finally {
            Shopper.server.stop()
        }
    }
}
