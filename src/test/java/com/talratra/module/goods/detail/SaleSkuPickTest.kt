/*
 * Buys a template-2 sale goods (session s22) through the sale's own picker and checks that the
 * plain detail of the same goods keeps its own price. The clock is moved into the session, the
 * user signs in, and the sale page is routed. Buying with nothing chosen must be refused. The
 * colour and then a size in stock are picked, while a size without stock is skipped. The order
 * confirm must then carry SKU "1002-41" and the sale price. Each tap is followed by settle or
 * Shopper.pass before its text is read.
 */
package com.talratra.module.goods.detail

import android.view.View
import android.widget.TextView
import com.talratra.R
import com.talratra.module.user.cart.Shopper
import com.talratra.module.user.view.order.OrderPayActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.AppRunner
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

/**
 * A sale's goods of template 2 (session s22) are bought through the sale's own picker: its colours, then the sizes of the chosen
 * colour with their prices and tags, one without stock disabled; buying is refused until a size is chosen, and a size with stock
 * goes on to the order confirm with its SKU, all at the sale's price; the goods' plain detail keeps its own.
 */
@RunWith(RobolectricTestRunner::class)
class SaleSkuPickTest {
    @Test
    fun salePickerBuysTheChosenSize() {
        val home = Shopper.start()
        try {
            // the session s22 runs from 22:00 for 12 hours
            val now = LocalDateTime.ofInstant(Instant.ofEpochMilli(Shopper.server.store.now()), ZoneId.systemDefault())
            // withHour keeps the minutes, so at 14:30 the store advances 9 hours to 23:30. Hours
            // 22, 23 and 0 to 9 are left as they are, because they already lie inside the 22:00 +
            // 12 h window.
            if (now.hour in 10..21) Shopper.server.store.advance(Duration.between(now, now.withHour(23)).toMillis())
            // Signing in comes before the route, so the detail loads for a signed-in buyer.
            Shopper.signIn()
            val sale = AppRunner.route(home, "app://shop.example/goods/oldGoodsDetail?id=1002&onsale_id=s22&is_onsale=1")
            assertEquals("359", sale.findViewById<TextView>(R.id.goods_tv_price)!!.text.toString()) // the sale's super_price
            sale.findViewById<View>(R.id.goods_detail_ll_buy)!!.performClick()
            AppRunner.settle()
            assertTrue(AppRunner.texts(sale).toString(), AppRunner.texts(sale).containsAll(listOf("颜色", "白色", "尺码")))
            assertTrue(AppRunner.click(sale, "立即抢购"))
            // Both choices are still open here, so "立即抢购" only shows the prompt toast.
            assertEquals("请选择颜色和尺码", ShadowToast.getTextOfLatestToast())

            assertTrue(AppRunner.click(sale, "白色"))
            assertTrue(AppRunner.texts(sale).toString(), AppRunner.texts(sale).containsAll(listOf("41", "爆款", "599", "¥359", "42", "已选 白色")))
            // The size without stock is disabled, so its tap leaves the summary at the colour
            // alone.
            tagOf(sale, "42").performClick() // no stock
            AppRunner.settle()
            assertTrue("已选 白色" in AppRunner.texts(sale))
            tagOf(sale, "41").performClick()
            AppRunner.settle()
            assertTrue(AppRunner.texts(sale).toString(), "已选 白色 41" in AppRunner.texts(sale))
            Shopper.pass()
            assertTrue(AppRunner.click(sale, "立即抢购"))
            val confirm = AppRunner.follow(sale)
            assertEquals(OrderPayActivity::class.java, confirm.javaClass)
            // The SKU id joins the goods id and the chosen size.
            assertEquals("1002-41", confirm.intent.getStringExtra("sku_id"))
            assertEquals("359.00", confirm.findViewById<TextView>(R.id.order_tv_pay_price)!!.text.toString())
            // The plain route has no onsale parameters, so it shows 459 where the sale page showed
            // 359.
            val plain = AppRunner.route(home, "app://shop.example/goods/goodsDetail?id=1002")
            assertEquals("459", plain.findViewById<TextView>(R.id.goods_tv_price)!!.text.toString())
        } finally {
            Shopper.server.stop()
        }
    }
}
