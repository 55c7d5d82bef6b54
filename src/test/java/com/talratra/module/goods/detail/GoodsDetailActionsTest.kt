/*
 * Signs a buyer in against a local backend, then works through the buttons of one goods detail in
 * a fixed order: collect twice, share, then the coupon, notes, service and guarantee dialogs. The
 * order matters because the recycler view is scrolled once, to the guarantee row, and the coupon
 * tag, the header row and the guarantee row are then looked up among the laid-out rows. shown
 * checks for a dialog by its fragment class, and collected asks the server directly.
 */
package com.talratra.module.goods.detail

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import app.goods.service.GoodsServiceProvider
import backend.Backend
import com.common.base.rx.RetrofitManager
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.R
import com.talratra.module.goods.bean.GoodsDetailGuaranteeModel
import androidx.fragment.app.FragmentActivity
import com.talratra.module.goods.bean.HeaderService
import com.talratra.module.goods.view.detail.widget.CouponDialogFragment
import com.talratra.module.goods.view.detail.widget.PurchaseNotesDialogFragment
import com.talratra.module.goods.view.detail.widget.ServiceDialogFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppRunner
import user.service.locator.UserServiceProvider
import user.session.UserSession
import java.time.Duration

/** On a goods detail the buyer collects and uncollects it on the server, and opens the share panel, the coupons (their tags and chips readable, one received from its row), the purchase notes, the service and the guarantee; each dialog's button closes it. */
@RunWith(RobolectricTestRunner::class)
class GoodsDetailActionsTest {
    private fun shown(detail: android.app.Activity, dialog: Class<*>) = (detail as FragmentActivity).supportFragmentManager.fragments.any { dialog.isInstance(it) }

    /**
     * is_collect of goods 1001 as the server reports it, blocking until the reply: 1 collected, 0
     * not.
     */
    private fun collected() = GoodsServiceProvider.service.goodsDetail(mapOf("id" to "1001")).blockingFirst().data.is_collect

    @Test
    fun collectShareCouponsAndGuarantee() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        val welcome = AppRunner.launch()
        AppRunner.click(welcome, "同意并继续")
        val home = AppRunner.follow(welcome)
        val users = UserServiceProvider.getService()
        users.sendCode("13800000032").blockingFirst()
        // Signs in with the code the store issued for the number, and saves the session the app's
        // requests use.
        UserSession.save(users.verifyCode("13800000032", server.store.code("13800000032")).blockingFirst().data)
        val detail = AppRunner.route(home, "app://shop.example/goods/goodsDetail?id=1001")

        assertTrue(AppRunner.click(detail, "收藏"))
        assertEquals(1, collected())
        // 600 ms pass so the second tap is not taken as a repeat of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(AppRunner.click(detail, "收藏"))
        assertEquals(0, collected())

        detail.findViewById<View>(R.id.goods_detail_iv_share)!!.performClick()
        AppRunner.settle()
        assertTrue(AppRunner.texts(detail).toString(), "微信好友" in AppRunner.texts(detail))
        AppRunner.click(detail, "取消")

        val list = detail.findViewById<RecyclerView>(R.id.goods_detail_rv)!!
        // Scrolls to the guarantee row so that it and the rows above it are laid out before their
        // views are looked up.
        list.scrollToPosition((list.adapter as MultiTypeAdapter).items.indexOfFirst { it is GoodsDetailGuaranteeModel })
        AppRunner.settle()
        val tag = detail.findViewById<LinearLayout>(R.id.ll_coupon)!!.getChildAt(0) as TextView
        // The tag's text and its fill must differ by a contrast ratio of at least 3:1.
        assertTrue(ColorUtils.calculateContrast(tag.currentTextColor, (tag.background as GradientDrawable).color!!.defaultColor) >= 3.0)
        detail.findViewById<View>(R.id.ll_get_coupon)!!.performClick()
        AppRunner.settle()
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).containsAll(listOf("领取优惠券", "新人券", "全场通用")))
        // The coupon dialog is the topmost window.
        val row = AppRunner.windows(detail).last()
        assertTrue(row.findViewById<View>(R.id.tv_time)!!.width > 0)
        // Right edge of the receive button on screen is its x plus its width, e.g. 280 + 64 = 344,
        // which must not pass the window's width.
        val get = IntArray(2).also { row.findViewById<View>(R.id.tv_get)!!.getLocationOnScreen(it) }[0] + row.findViewById<View>(R.id.tv_get)!!.width
        assertTrue(get <= detail.window.decorView.width)
        // tap climbs from the label to the clickable view around it.
        assertTrue(AppRunner.tap(detail, "立即领取"))
        assertTrue(AppRunner.texts(detail).toString(), "已领取" in AppRunner.texts(detail))
        assertTrue(AppRunner.click(detail, "确定"))
        assertFalse(shown(detail, CouponDialogFragment::class.java))
        // The header row is found by its model's index in the adapter's items;
        // findViewHolderForAdapterPosition gives null unless that row is laid out.
        val head = list.findViewHolderForAdapterPosition((list.adapter as MultiTypeAdapter).items.indexOfFirst { it is HeaderService })!!.itemView
        val chip = head.findViewById<LinearLayout>(R.id.goods_ll_coupon_child)!!.getChildAt(0) as TextView
        assertTrue(ColorUtils.calculateContrast(chip.currentTextColor, (chip.background as GradientDrawable).color!!.defaultColor) >= 3.0)
        head.findViewById<View>(R.id.goods_rl_inform)!!.performClick()
        AppRunner.settle()
        assertTrue(shown(detail, PurchaseNotesDialogFragment::class.java))
        assertTrue(AppRunner.click(detail, "确定"))
        assertFalse(shown(detail, PurchaseNotesDialogFragment::class.java))
        head.findViewById<View>(R.id.goods_ll_service)!!.performClick()
        AppRunner.settle()
        assertTrue(shown(detail, ServiceDialogFragment::class.java))
        (detail as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ServiceDialogFragment>().single()
            .requireView().findViewById<View>(R.id.goods_service_ll_kf)!!.performClick()
        AppRunner.settle()
        // The customer service entry also closes the service dialog.
        assertFalse(shown(detail, ServiceDialogFragment::class.java))
        val guarantee = list.findViewHolderForAdapterPosition((list.adapter as MultiTypeAdapter).items.indexOfFirst { it is GoodsDetailGuaranteeModel })
        guarantee!!.itemView.performClick()
        AppRunner.settle()
        // After the tap on the guarantee row, the screen shows 联系客服.
        assertTrue(AppRunner.texts(detail).toString(), "联系客服" in AppRunner.texts(detail))
        server.stop()
    }
}
