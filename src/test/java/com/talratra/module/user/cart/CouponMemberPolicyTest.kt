/*
 * Walks the app's member, coupon and policy screens with the test server. The member tab must show
 * its privilege rows, including the last goods in its list. A received coupon must appear only
 * under the usable tab. The /user/upgrade page must show the nickname and expand its privilege
 * details. The policy page's link must open a screen carrying the same URL.
 */
package com.talratra.module.user.cart

import com.alibaba.android.arouter.launcher.ARouter
import app.goods.service.GoodsServiceProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.common.base.rx.RetrofitManager
import com.talratra.R
import com.talratra.module.user.view.upgrade.UpgradeMemberFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppRunner
import user.session.UserSession

/** The main screen's member tab made signed out, the coupon lists (usable, used or expired), the member page with its privilege details, and the policy page's link. */
@RunWith(RobolectricTestRunner::class)
class CouponMemberPolicyTest {
    @Test
    fun couponListsMemberPageAndPolicyLink() {
        val home = Shopper.start()
        try {
            assertTrue(AppRunner.click(home, "会员"))
            Shopper.pass()
            assertTrue(AppRunner.texts(home).toString(), AppRunner.texts(home).containsAll(listOf("会员权益", "特权详情")))
            // The fragment's recycler is scrolled to its last position so that row is bound before
            // its text is read.
            val picked = (home as FragmentActivity).supportFragmentManager.fragments.first { it is UpgradeMemberFragment }.requireView().findViewById<RecyclerView>(R.id.recycler)!!
            picked.scrollToPosition(picked.adapter!!.itemCount - 1)
            Shopper.pass()
            assertTrue(AppRunner.texts(home).toString(), "运动袜三双装" in AppRunner.texts(home))
            // The coupon is received through the goods service before the list is opened, so the
            // list loads with it.
            GoodsServiceProvider.service.receiveCoupon("cp1").blockingFirst()
            val coupons = AppRunner.route(home, "/home/myCoupon")
            Shopper.pass()
            assertTrue(AppRunner.texts(coupons).toString(), AppRunner.texts(coupons).containsAll(listOf("新人券", "¥20")))
            assertTrue(AppRunner.click(coupons, "已使用/已过期"))
            Shopper.pass()
            assertTrue("暂无优惠券" in AppRunner.texts(coupons))
            // The used/expired tab shows the empty text and not the new coupon.
            assertFalse("新人券" in AppRunner.texts(coupons))

            val member = AppRunner.route(home, "/user/upgrade")
            Shopper.pass()
            assertTrue(AppRunner.texts(member).toString(), AppRunner.texts(member).containsAll(listOf(UserSession.nickname, "专属折扣", "专属客服")))
            assertTrue(AppRunner.click(member, "特权详情"))
            assertTrue(AppRunner.texts(member).toString(), "会员特权详情" in AppRunner.texts(member))

            // The URL is built from Retrofit's base URL, so it points at the test server; the
            // opened screen must carry it unchanged.
            val url = RetrofitManager.getRetrofit().baseUrl().toString() + "static/privacy.html"
            ARouter.getInstance().build("/user/policy").withString("privacyPolicy", url).navigation(home)
            val policy = AppRunner.follow(home)
            assertTrue(AppRunner.click(policy, "隐私政策"))
            assertEquals(url, AppRunner.follow(policy).intent.getStringExtra("url"))
        } finally {
            Shopper.server.stop()
        }
    }
}
