package com.talratra.module.user.cart

import android.widget.TextView
import app.goods.service.GoodsServiceProvider
import com.talratra.module.user.R
import com.talratra.module.user.view.checkout.CheckOutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.AppRunner

/**
 * Confirming an order of one goods or of cart lines: refused without an address; with one, the chosen coupon counts and the server
 * creates the order. The cashier opens on it (and from 去支付 in my orders): a pay choice passes the pay risk check and the pay
 * stand-in answers unpaid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class OrderConfirmTest {
    private fun orders() = Shopper.users.getOrderList(mapOf("order_type" to "all")).blockingFirst().data.order_list.orEmpty()

    @Test
    fun ordersNeedAnAddressAndAreCreatedWithTheCoupon() {
        val home = Shopper.start()
        try {
            val single = AppRunner.route(home, "app://shop.example/order/orderConfirm?id=1003&sku_id=1003-M&goods_num=2")
            Shopper.pass()
            assertTrue(AppRunner.texts(single).toString(), AppRunner.texts(single).containsAll(listOf("请添加收货地址", "速干运动T恤")))
            assertEquals("298.00", single.findViewById<TextView>(R.id.order_tv_pay_price)!!.text.toString())
            assertTrue(AppRunner.click(single, "提交订单"))
            assertEquals("请添加收货地址", ShadowToast.getTextOfLatestToast())
            assertTrue(orders().isEmpty())

            Shopper.users.setDefaultAddress(hashMapOf("name" to "张三", "mobile" to "13800000021", "address" to "中山路1号")).blockingFirst()
            GoodsServiceProvider.service.receiveCoupon("cp1").blockingFirst()
            Shopper.addToCart("1001", "1001-42", 1)
            val cartId = Shopper.users.getCartList().blockingFirst().data.list[0].list[0].cart_id
            val cart = AppRunner.route(home, "app://shop.example/order/orderCartConfirm?cart_id=$cartId")
            Shopper.pass()
            val shown = AppRunner.texts(cart)
            assertTrue(shown.toString(), shown.any { it.startsWith("张三") } && "Air Zoom 跑步鞋" in shown && "- ¥ 20.0" in shown)
            assertEquals("679.00", cart.findViewById<TextView>(R.id.order_tv_pay_price)!!.text.toString())
            assertTrue(AppRunner.click(cart, "提交订单"))
            Shopper.pass()
            assertTrue(cart.isFinishing)
            assertEquals(listOf("679.00"), orders().map { it.total_price })

            val cashier = AppRunner.follow(cart)
            Shopper.pass()
            assertTrue(AppRunner.texts(cashier).toString(), AppRunner.texts(cashier).containsAll(listOf("收银台", "¥679.00", "00", "29", "支付宝", "微信支付")))
            assertTrue(AppRunner.click(cashier, "支付宝"))
            Shopper.pass()
            assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
            assertEquals(listOf("待付款"), orders().map { it.order_status_txt })
            assertTrue(!cashier.isFinishing && "¥679.00" in AppRunner.texts(cashier))

            val list = AppRunner.route(home, "/home/myOrder")
            assertTrue(AppRunner.click(list, "去支付"))
            val again = AppRunner.follow(list)
            assertTrue(again is CheckOutActivity)
            assertEquals(orders()[0].order_number, again.intent.getStringExtra("order_number"))
        } finally {
            Shopper.server.stop()
        }
    }
}
