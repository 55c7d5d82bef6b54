/*
 * Places an order and takes a coupon for a signed-in buyer, then opens the message center and
 * checks each tab's text from the server. It then clicks the first order message and expects the
 * detail of that same order.
 */
package orders

import androidx.recyclerview.widget.RecyclerView
import app.goods.service.GoodsServiceProvider
import com.talratra.module.user.R
import com.talratra.module.user.view.order.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppRunner

/** The message center: the server's order, coupon and assistant messages; a message opens its link. */
@RunWith(RobolectricTestRunner::class)
class MessageCenterTest {
    @Test
    fun messagesOfEachKindComeFromTheServerAndOpenTheirLinks() {
        val f = OrderFixture("13800000104")
        try {
            val order = f.order()
            // Taking the coupon is what gives the 优惠券 tab its message.
            GoodsServiceProvider.service.receiveCoupon("cp1").blockingFirst()
            val center = AppRunner.route(f.home(), "/user/messageCenter")
            // The order message counts the one goods that order() buys.
            assertTrue(AppRunner.texts(center).toString(), AppRunner.texts(center).containsAll(listOf("订单待付款", "Air Zoom 跑步鞋 等1件商品")))
            assertTrue(AppRunner.click(center, "优惠券"))
            assertTrue(AppRunner.texts(center).toString(), AppRunner.texts(center).any { it.startsWith("新人券，全场通用，有效期至") })
            assertTrue(AppRunner.click(center, "小助手"))
            assertTrue(AppRunner.texts(center).toString(), AppRunner.texts(center).contains("欢迎来到Yao，看看新品"))

            assertTrue(AppRunner.click(center, "订单消息"))
            // The first row's ll_msg holds the message's clickable view; clicking it must open the
            // detail of the order placed above.
            val message = center.findViewById<RecyclerView>(R.id.recycler)!!.getChildAt(0).findViewById<android.view.ViewGroup>(R.id.ll_msg)!!.getChildAt(0)
            message.performClick()
            assertEquals(order, (AppRunner.follow(center) as OrderDetailActivity).orderNumber)
        } finally {
            f.server.stop()
        }
    }
}
