/*
 * Places an order for a signed-in user and marks it paid, then opens the owner's order list and
 * its first row. It confirms receipt from the owner's detail screen and checks that the server
 * then reports the order 已完成.
 */
package orders

import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.owner.R
import com.talratra.module.owner.view.order.OwnerOrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppRunner

/** The owner's order detail, opened from the shop's order list, confirms receipt of his own order. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class OwnerOrderTest {
    @Test
    fun ownerOpensHisOrderFromTheShopListAndConfirmsReceipt() {
        val f = OrderFixture("13800000105")
        try {
            val paid = f.order()
            f.server.store.paid(paid)
            val list = AppRunner.route(f.home(), "/owner/myOrder")
            // The only order is the first row.
            list.findViewById<RecyclerView>(R.id.recycler)!!.getChildAt(0).performClick()
            val detail = AppRunner.follow(list)
            assertTrue(detail is OwnerOrderDetailActivity)
            val shown = AppRunner.texts(detail)
            assertTrue(shown.toString(), shown.containsAll(listOf("待收货", "订单编号: $paid", "联系客服", "确认收货")))
            // Confirming takes two clicks, the button and then the dialog's 确认; the server's state
            // is what gets checked.
            assertTrue(AppRunner.click(detail, "确认收货") && AppRunner.click(detail, "确认"))
            assertEquals("已完成", f.state(paid))
        } finally {
            f.server.stop()
        }
    }
}
