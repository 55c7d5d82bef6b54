/*
 * Places an order of goods 1004 through the user service and pays it through PayService on the
 * home activity. The "支付宝" choice must post the order number once on "pay_error" and leave the
 * order unpaid. Orders are then marked paid in the server store and their result pages are routed.
 * A 299.00 result shows no rebate, while a 1099.00 result shows one rebate coupon and adds exactly
 * one to the coupon list, even when routed twice. An orderType=3 result signs the buyer out, and
 * its re-login dialog leads to LoginActivity.
 */
package com.talratra.module.user.cart

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.common.yao.view.widget.ReLoginDialog
import com.talratra.module.user.view.login.LoginActivity
import user.session.UserSession
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.service.PayService
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppRunner

/** Paying an unpaid order through PayService: the choices show, the pay stand-in answers unpaid, the order stays unpaid; the result page shows what came back, the rebate coupon of an order paid at or above the threshold, and signs out an order of type 3. */
@RunWith(RobolectricTestRunner::class)
class PayTest {
    @Test
    fun payChoicesAnswerUnpaidAndTheResultPageShowsTheOrder() {
        val home = Shopper.start() as FragmentActivity
        try {
            Shopper.users.setDefaultAddress(hashMapOf("name" to "张三", "mobile" to "13800000021", "address" to "中山路1号")).blockingFirst()
            val address = Shopper.users.getAddressList().blockingFirst().data[0].id
            // The order is placed directly with the default address id; the remaining arguments
            // are left empty or null.
            val order = Shopper.users.submitGoodsOrder("1004", "1004-one", address, 1, "", null, null, "", "", "", "", "").blockingFirst().data.order_number
            val failed = mutableListOf<Any>()
            // observeForever collects every value posted on "pay_error" without a lifecycle owner,
            // so the later equality means exactly one post carrying this order number.
            LiveEventBus.get<Any>("pay_error").observeForever(Observer { failed += it })

            // The pay choices are shown in the home activity's fragment manager, so their texts
            // are read from home.
            ARouter.getInstance().navigation(PayService::class.java).confirmOrder(order, home.supportFragmentManager)
            Shopper.pass()
            assertTrue(AppRunner.texts(home).toString(), AppRunner.texts(home).containsAll(listOf("支付 ¥299.00", "支付宝", "微信支付")))
            assertTrue(AppRunner.click(home, "支付宝"))
            assertEquals(listOf<Any>(order), failed)
            val unpaid = Shopper.users.getOrderList(mapOf("order_type" to "pendpay")).blockingFirst().data.order_list
            assertEquals(listOf(order), unpaid.map { it.order_number })

            // paid below the rebate threshold (500): no rebate
            Shopper.server.store.paid(order)
            val result = AppRunner.route(home, "app://shop.example/order/orderResult?order_number=$order&price=299.00")
            Shopper.pass()
            // Nothing starting with "获得" must appear, which rules out a rebate line for the 299.00
            // order.
            assertTrue(AppRunner.texts(result).toString(), "299.00" in AppRunner.texts(result) && AppRunner.texts(result).none { it.startsWith("获得") })
            assertTrue(result.findViewById<RecyclerView>(R.id.order_rv)!!.adapter!!.itemCount > 0)
            // paid at or above it: the rebate coupon shows, once, and is in the coupon list
            val big = Shopper.users.submitGoodsOrder("1005", "1005-42", address, 1, "", null, null, "", "", "", "", "").blockingFirst().data.order_number
            Shopper.server.store.paid(big)
            val rebate = AppRunner.route(home, "app://shop.example/order/orderResult?order_number=$big&price=1099.00")
            Shopper.pass()
            assertTrue(AppRunner.texts(rebate).toString(), "获得¥30返利券" in AppRunner.texts(rebate))
            // The same result is routed a second time; the coupon list below must still hold one
            // "支付返现红包", so repeating the page grants nothing more.
            AppRunner.route(home, "app://shop.example/order/orderResult?order_number=$big&price=1099.00")
            val coupons = AppRunner.route(home, "/home/myCoupon")
            Shopper.pass()
            assertEquals(1, AppRunner.texts(coupons).count { it == "支付返现红包" })

            // an order of type 3 signs the buyer out; the re-login dialog's tap (through the click aspect) opens the login
            val relogin = AppRunner.route(home, "app://shop.example/order/orderResult?order_number=$order&orderType=3") as FragmentActivity
            Shopper.pass()
            assertFalse(UserSession.isLoggedIn())
            // The login view is taken before the click, since the dialog's views may be gone once
            // the activity finishes.
            val login = relogin.supportFragmentManager.fragments.filterIsInstance<ReLoginDialog>().single().requireView().findViewById<View>(R.id.tv_login)!!
            assertTrue(AppRunner.click(relogin, "重新登录"))
            assertTrue(relogin.isFinishing && AppRunner.follow(relogin) is LoginActivity)
            // The tag is set on the view, which shows that the tap went through the click aspect.
            assertNotNull(login.getTag(com.talratra.R.id.aspect_click_time))
        } finally {
            Shopper.server.stop()
        }
    }
}
