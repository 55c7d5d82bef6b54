/*
 * Opens an order's detail from my orders and works its actions against the server. The paid,
 * shipped order's number is copied and its receipt confirmed, and its 晒图 opens the album with that
 * number. The unpaid order is then cancelled and deleted from its own detail. The state of each
 * order is read back from the server through the fixture, not from the screen.
 */
package orders

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.camera.BlueprintAlbumActivity
import com.talratra.module.user.R
import com.talratra.module.user.view.order.OrderDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.AppRunner
import java.time.Duration

/** An order's detail, opened from my orders: status, logistics, address, goods and prices, and its actions. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class OrderDetailTest {
    @Test
    fun detailShowsTheOrderCopiesItsNumberCallsServiceAndActsOnIt() {
        val f = OrderFixture("13800000102")
        try {
            val unpaid = f.order()
            val paid = f.order("1002", "1002-41")
            f.server.store.paid(paid)
            val list = AppRunner.route(f.home(), "/home/myOrder")
            val rows = list.findViewById<RecyclerView>(R.id.recycler)!!
            // Row 0 is the paid order, as the 订单编号 text checked below shows; row 1 is the unpaid
            // one.
            rows.getChildAt(0).performClick()
            val detail = AppRunner.follow(list)
            assertTrue(detail is OrderDetailActivity)
            val shown = AppRunner.texts(detail)
            assertTrue(shown.toString(), shown.containsAll(listOf("待收货", "已发货", "上海市 幸福路1号", "Court 板鞋", "订单编号: $paid", "申请售后", "确认收货")))

            assertTrue(AppRunner.click(detail, "复制"))
            val clip = detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            assertEquals(paid, clip.primaryClip!!.getItemAt(0).text.toString())
            assertTrue(AppRunner.click(detail, "联系客服"))
            assertEquals("客服暂不可用", ShadowToast.getTextOfLatestToast())
            // Confirming receipt asks again in a dialog, so its 确认 must also be clicked before the
            // server reports 已完成.
            assertTrue(AppRunner.click(detail, "确认收货") && AppRunner.click(detail, "确认"))
            assertEquals("已完成", f.state(paid))
            assertTrue(AppRunner.click(detail, "晒图"))
            assertEquals(paid, (AppRunner.follow(detail) as BlueprintAlbumActivity).intent.getStringExtra("order_number"))

            // rows still belongs to the list screen under the detail, so the unpaid order's detail
            // opens from it.
            rows.getChildAt(1).performClick()
            val other = AppRunner.follow(list)
            assertTrue(AppRunner.click(other, "取消订单") && AppRunner.click(other, "确认"))
            assertEquals("已关闭", f.state(unpaid))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the click aspect drops a repeat within half a second
            assertTrue(AppRunner.click(other, "删除订单") && AppRunner.click(other, "确认"))
            // state gives null once the server no longer has the order, and the detail screen then
            // finishes itself.
            assertEquals(null, f.state(unpaid))
            assertTrue(other.isFinishing)
        } finally {
            f.server.stop()
        }
    }
}
