/*
 * Places an unpaid and a paid order, opens my orders and acts on them from the list. Each action
 * is checked by the order's state on the server.
 */
package orders

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppRunner

/** My orders: the server's orders under status tabs; cancel, confirm receipt, delete and the logistics link act on them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class OrderListTest {
    @Test
    fun ordersFromTheServerAreCancelledConfirmedDeletedAndTracked() {
        val f = OrderFixture("13800000101")
        try {
            val unpaid = f.order()
            val paid = f.order("1002", "1002-41")
            f.server.store.paid(paid)
            val list = AppRunner.route(f.home(), "/home/myOrder")
            val shown = AppRunner.texts(list)
            assertTrue(shown.toString(), shown.containsAll(listOf("全部", "待付款", "去支付", "取消订单", "确认收货", "查看物流")))

            // No 确认 click follows these clicks, and the states below still change, so in the list
            // these actions take effect without a dialog.
            assertTrue(AppRunner.click(list, "取消订单"))
            assertTrue(AppRunner.click(list, "确认收货"))
            assertEquals("已关闭", f.state(unpaid))
            assertEquals("已完成", f.state(paid))
            assertTrue(AppRunner.click(list, "查看物流"))
            // The logistics page's url carries the tracking number, YT followed by the order
            // number.
            assertTrue(AppRunner.follow(list).intent.getStringExtra("url")!!.contains("YT$paid"))
            assertTrue(AppRunner.click(list, "删除订单"))
            assertEquals(null, f.state(paid))
            // The paid order was the only one with 查看物流, so the button is gone once it is deleted.
            assertFalse(AppRunner.texts(list).contains("查看物流"))
        } finally {
            f.server.stop()
        }
    }
}
