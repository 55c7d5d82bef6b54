/*
 * Robolectric test of the after-sale flow against the fixture's server. It marks an order paid,
 * opens its detail by route, and follows the refund link. It then checks the refund screen's texts
 * and its notice dialog, picks a courier, and checks that the order's state on the server changes
 * only after a return number is submitted. Last, it checks a quantity row's callback values and
 * the courier list. The server is stopped even when an assertion fails.
 */
package orders

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.common.yao.model.OrderDetailModel
import com.talratra.module.user.R
import com.talratra.module.user.view.refund.adapter.RefundItemVB
import com.talratra.module.user.view.refund.RefundDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppRunner

/** After-sale: an order item's refund link opens the refund's progress; the return's courier and number go to the server; the courier list shows its couriers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class RefundTest {
    @Test
    fun refundLinkShowsProgressAndTheReturnIsSubmittedOnlyWithItsNumber() {
        val f = OrderFixture("13800000103")
        try {
            // The value returned here is the order number, used both for the store and for the
            // route's order_number query.
            val paid = f.order()
            f.server.store.paid(paid)
            val detail = AppRunner.route(f.home(), "app://shop.example/order/orderDetail?order_number=$paid")
            assertTrue(AppRunner.click(detail, "申请售后"))
            // The cast fails the test if the click opened any screen other than
            // RefundDetailActivity.
            val refund = AppRunner.follow(detail) as RefundDetailActivity
            val shown = AppRunner.texts(refund)
            assertTrue(shown.toString(), shown.containsAll(listOf("请寄回商品", "Yao售后  4000000000\n上海市浦东新区退货仓1号", "Air Zoom 跑步鞋")))
            assertTrue(AppRunner.click(refund, "退货须知"))
            assertTrue(AppRunner.texts(refund).contains("商品需保持完好，吊牌齐全；寄回运费由买家先行垫付。"))
            assertTrue(AppRunner.click(refund, "我知道了"))

            refund.findViewById<TextView>(R.id.tv_courier)!!.performClick()
            // Confirming the picker at once must still fill tv_courier, which the next line
            // checks.
            refund.calendarPicker!!.topBar.btnConfirm.performClick()
            assertEquals("顺丰速运", refund.findViewById<TextView>(R.id.tv_courier)!!.text.toString())
            // The click lands, but without a return number the order stays 待收货.
            assertTrue(AppRunner.click(refund, "提交"))
            assertEquals("待收货", f.state(paid))
            refund.findViewById<EditText>(R.id.user_et_logName)!!.setText("SF1001")
            // Lets pending work run so the typed number is in place before submitting, and so the
            // submit's result has arrived before the state is read.
            AppRunner.settle()
            refund.findViewById<TextView>(R.id.tv_submit)!!.performClick()
            AppRunner.settle()
            assertEquals("已退款", f.state(paid))
            val after = AppRunner.texts(refund)
            assertTrue(after.toString(), after.containsAll(listOf("退款成功", "退货单号: SF1001")))
            // Once refunded, the 提交 control must no longer be shown.
            assertFalse(after.contains("提交"))

            // the quantity row of goods bought twice (RefundItemVB, which this version's refund screens do not list), put on the screen
            val calc = ArrayList<Int>()
            val content = refund.findViewById<ViewGroup>(android.R.id.content)!!
            val row = RefundItemVB("0") { up, _ -> calc.add(up) }.onCreateViewHolder(LayoutInflater.from(refund), content)
            // goods_num is 2, so the row shows 2 after two taps on +.
            row.bind(OrderDetailModel().PDItemModel().apply { goods_num = "2"; attr_arr = arrayListOf() })
            content.addView(row.itemView)
            assertTrue(AppRunner.click(refund, "+") && AppRunner.click(refund, "+"))
            assertEquals("2", row.itemView.findViewById<TextView>(R.id.user_tv_num)!!.text.toString())
            assertTrue(AppRunner.click(refund, "-"))
            // The callback's first argument is recorded over the three taps: exactly 1, then 0.
            assertEquals(listOf(1, 0), calc)

            // the courier list: its index titles and couriers each in the row made for them
            val couriers = AppRunner.texts(AppRunner.route(refund, "/user/courier"))
            // Index titles and couriers are read together as one text list.
            assertTrue(couriers.toString(), couriers.containsAll(listOf("常用快递", "申通快递", "#", "天天快递")))
        } finally {
            f.server.stop()
        }
    }
}
