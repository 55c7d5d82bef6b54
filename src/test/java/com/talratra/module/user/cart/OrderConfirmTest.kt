/*
 * Walks order confirmation from a single goods and from a cart line to payment in the cashier,
 * checking screens and the server's order list. Without an address, submission is refused and no
 * order exists. After an address, two coupons and a cart line are set up, the cart confirm shows
 * the deduction. The unusable coupon must not be chosen in the dialog, and submitting creates one
 * order of 679.00. The cashier then answers "支付未完成" and leaves that order at "待付款". The test ends
 * by reopening the cashier from "去支付" in my orders.
 */
package com.talratra.module.user.cart

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.model.CouponModel
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.user.view.widget.OrderCouponDialogFragment
import app.goods.service.GoodsServiceProvider
import com.talratra.module.user.R
import com.talratra.module.user.view.checkout.CheckOutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.AppRunner

/**
 * Confirming an order of one goods or of cart lines: refused without an address; with one, the chosen coupon counts (a coupon the
 * order can't take is listed below the usable ones and can't be chosen) and the server
 * creates the order. The cashier opens on it (and from 去支付 in my orders): a pay choice passes the pay risk check and the pay
 * stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class OrderConfirmTest {
    /**
     * orEmpty turns a missing order list into an empty one, so "no orders" and a null list compare
     * alike.
     */
    private fun orders() = Shopper.users.getOrderList(mapOf("order_type" to "all")).blockingFirst().data.order_list.orEmpty()

    @Test
    fun ordersNeedAnAddressAndAreCreatedWithTheCoupon() {
        val home = Shopper.start()
        try {
            val single = AppRunner.route(home, "app://shop.example/order/orderConfirm?id=1003&sku_id=1003-M&goods_num=2")
            Shopper.pass()
            assertTrue(AppRunner.texts(single).toString(), AppRunner.texts(single).containsAll(listOf("请添加收货地址", "速干运动T恤")))
            // goods_num=2 makes the pay price 298.00.
            assertEquals("298.00", single.findViewById<TextView>(R.id.order_tv_pay_price)!!.text.toString())
            assertTrue(AppRunner.click(single, "提交订单"))
            assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast())
            // The refused submission must leave the server without any order.
            assertTrue(orders().isEmpty())
            // the supplier's certificate mark: a tap asks for /order/license, which this version lacks, so the upgrade prompt shows
            val large = AppRunner.route(home, "app://shop.example/order/orderConfirm?id=1003&sku_id=1003-L&goods_num=1")
            Shopper.pass()
            val license = large.findViewById<View>(R.id.iv_license)!!
            // The mark must be visible and laid out before its tap counts.
            assertTrue(license.isShown && license.width > 0 && license.height > 0)
            license.performClick()
            AppRunner.settle()
            assertTrue(AppRunner.texts(large).toString(), "升级提醒" in AppRunner.texts(large))

            // The default address and both coupons are set up through the services before the cart
            // confirm is routed, so it loads with all of them.
            Shopper.users.setDefaultAddress(hashMapOf("name" to "张三", "mobile" to "13800000021", "address" to "中山路1号")).blockingFirst()
            GoodsServiceProvider.service.receiveCoupon("cp1").blockingFirst()
            GoodsServiceProvider.service.receiveCoupon("cp2").blockingFirst() // only for other goods
            Shopper.addToCart("1001", "1001-42", 1)
            // The cart id comes from the first line of the first group, the one just added.
            val cartId = Shopper.users.getCartList().blockingFirst().data.list[0].list[0].cart_id
            val cart = AppRunner.route(home, "app://shop.example/order/orderCartConfirm?cart_id=$cartId")
            Shopper.pass()
            val shown = AppRunner.texts(cart)
            // The coupon's 20 is already deducted, giving 679.00.
            assertTrue(shown.toString(), shown.any { it.startsWith("张三") } && "Air Zoom 跑步鞋" in shown && "- ¥ 20.0" in shown)
            assertEquals("679.00", cart.findViewById<TextView>(R.id.order_tv_pay_price)!!.text.toString())
            // the coupon dialog: the usable coupon, then the one this order can't take, which a tap does not choose
            cart.findViewById<View>(R.id.order_tv_ll_coupon)!!.performClick()
            AppRunner.settle()
            val rows = (cart as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<OrderCouponDialogFragment>().single().requireView().findViewById<RecyclerView>(R.id.recycler)!!
            // Filtering keeps these two texts in screen order, so the usable coupon must be listed
            // first.
            assertEquals(listOf("新人券", "阿迪达斯满500减50"), AppRunner.texts(cart).filter { it == "新人券" || it == "阿迪达斯满500减50" })
            // Tapping the unusable row at position 1 must leave its selected flag false, and the
            // usable row at 0 is then tapped and confirmed.
            rows.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            assertFalse(((rows.adapter as MultiTypeAdapter).items[1] as CouponModel).selected)
            rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            assertTrue(AppRunner.click(cart, "确定"))
            Shopper.pass()
            // The price is compared as a float, so 679 matches however many decimals the confirmed
            // view shows.
            assertEquals(679f, cart.findViewById<TextView>(R.id.order_tv_pay_price)!!.text.toString().toFloat())
            assertTrue(AppRunner.click(cart, "提交订单"))
            Shopper.pass()
            assertTrue(cart.isFinishing)
            // Exactly one order exists, and its total matches the confirmed price.
            assertEquals(listOf("679.00"), orders().map { it.total_price })

            val cashier = AppRunner.follow(cart)
            Shopper.pass()
            assertTrue(AppRunner.texts(cashier).toString(), AppRunner.texts(cashier).containsAll(listOf("收银台", "¥679.00", "00", "29", "支付宝", "微信支付")))
            assertTrue(AppRunner.click(cashier, "支付宝"))
            Shopper.pass()
            assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
            // The order is still unpaid and the cashier stays open on the same amount.
            assertEquals(listOf("待付款"), orders().map { it.order_status_txt })
            assertTrue(!cashier.isFinishing && "¥679.00" in AppRunner.texts(cashier))

            val list = AppRunner.route(home, "/home/myOrder")
            assertTrue(AppRunner.click(list, "去支付"))
            val again = AppRunner.follow(list)
            assertTrue(again is CheckOutActivity)
            // "去支付" opens CheckOutActivity for the only order, passed by its order_number.
            assertEquals(orders()[0].order_number, again.intent.getStringExtra("order_number"))
        } finally {
            Shopper.server.stop()
        }
    }
}
