/*
 * Opens the pick detail of the 10:00 session at 23:00 the day before, with calendar permission
 * already granted. It then taps the buy button to set a reminder, and checks the calendar, the
 * button, the sale list and a reopened detail.
 */
package com.talratra.module.goods.detail

import android.Manifest
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import com.talratra.R
import com.talratra.module.user.cart.Shopper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppRunner

/** The pick detail of a sale not yet begun (Ultraboost in the 10:00 session, at 23:00): it counts down to the start, and 开抢提醒我 writes the reminder into the phone's calendar, then tells the server, as the sale list shows; the button then shows the start's date and time, greyed, also when opened again. */
@RunWith(RobolectricTestRunner::class)
class PickSaleReminderTest {
    @Test
    fun remindMeOfTheNextSale() {
        val home = Shopper.start()
        try {
            // tomorrowAt(23) gives the test day; the session starts on the day after it.
            val start = Shopper.tomorrowAt(23).plusDays(1)
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
            val pick = AppRunner.route(home, "app://shop.example/goods/pickGoodsDetail?id=1005&is_onsale=1&onsale_id=s10")
            val shown = AppRunner.texts(pick)
            // 23:00 to 10:00 is 11 hours, shown as 11:00:00 exactly, or 10:59:xx once a second has
            // gone.
            assertTrue(shown.toString(), shown.any { it.startsWith("距开始 10:59:") || it.startsWith("距开始 11:00:") } && "开抢提醒我" in shown)
            // While the sale hasn't begun, the buy button sets the reminder.
            pick.findViewById<View>(R.id.goods_detail_ll_buy)!!.performClick()
            Shopper.pass()
            val events = RuntimeEnvironment.getApplication().contentResolver.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)!!
            assertEquals(1, events.use { it.count })
            // Month and day are padded to two digits, e.g. 03-05.
            val day = "%02d-%02d".format(start.monthValue, start.dayOfMonth)
            assertEquals("已设置，$day 10:00 开抢", pick.findViewById<TextView>(R.id.tv_detail_buy)!!.text.toString())
            assertFalse(pick.findViewById<View>(R.id.goods_detail_ll_buy)!!.isEnabled)
            // The sale list shows the reminder set from the detail.
            assertTrue(AppRunner.texts(AppRunner.route(home, "/goods/onsaleList")).containsAll(listOf("已设提醒", "等待开抢")))
            val again = AppRunner.route(home, "app://shop.example/goods/pickGoodsDetail?id=1005&is_onsale=1&onsale_id=s10")
            // Reopened, the time also shows seconds: 10:00:00 instead of 10:00.
            assertEquals("已设置，$day 10:00:00 开抢", again.findViewById<TextView>(R.id.tv_detail_buy)!!.text.toString())
            assertFalse(again.findViewById<View>(R.id.goods_detail_ll_buy)!!.isEnabled)
        } finally {
            Shopper.server.stop()
        }
    }
}
