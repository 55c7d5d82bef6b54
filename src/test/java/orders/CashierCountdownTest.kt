/*
 * Places an unpaid order and opens my orders. It moves the server's clock to 8 seconds before the
 * order's 30-minute pay window closes, then opens the cashier; once the countdown runs out, the
 * list must show the order closed without its pay button.
 */
package orders

import com.talratra.module.user.view.checkout.CheckOutActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppRunner

/** The cashier counts down an order's time to pay; when it runs out, my orders behind it reloads and shows the order closed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class CashierCountdownTest {
    @Test
    fun theCountdownsEndShowsTheUnpaidOrderClosed() {
        val f = OrderFixture("13800000102")
        try {
            f.order()
            val placed = f.server.store.now()
            val list = AppRunner.route(f.home(), "/home/myOrder")
            // The step is relative to the clock's current time: placed + 1,800,000 - 8,000 - now
            // ms leaves 8 s to pay.
            f.server.store.advance(placed + 30 * 60_000L - 8_000 - f.server.store.now()) // the stand-in's pay_minutes is 30
            assertTrue(AppRunner.click(list, "去支付"))
            assertTrue(AppRunner.follow(list) is CheckOutActivity)
            assertTrue("已关闭" !in AppRunner.texts(list))
            // Each settle runs about 1 s (20 rounds of 50 ms), so up to 15 of them outlast the 8 s
            // left.
            repeat(15) { if ("已关闭" !in AppRunner.texts(list)) AppRunner.settle() }
            assertTrue(AppRunner.texts(list).toString(), "已关闭" in AppRunner.texts(list) && "去支付" !in AppRunner.texts(list))
        } finally {
            f.server.stop()
        }
    }
}
