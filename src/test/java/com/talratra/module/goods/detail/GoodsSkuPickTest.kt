/*
 * Runs the SKU picker through a signed-in buyer's three kinds of detail. The plain goods detail
 * buys through order confirmation or adds to the cart. The pick detail without is_pick starts an
 * activity carrying the chosen SKU, and the pick detail with is_pick=1 hands the choice back to
 * itself. tagOf finds a chip by its label in the topmost window, and picking looks for the picker
 * one fragment level down.
 */
package com.talratra.module.goods.detail

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talratra.R
import backend.Backend
import com.common.base.rx.RetrofitManager
import com.common.yao.http.YaoProvider
import com.talratra.module.user.view.order.OrderPayActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.goods.bean.SkuChooseBean
import com.talratra.module.goods.view.detail.widget.GoodsSkuDialogFragmentV170
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import start.AppRunner
import user.service.locator.UserServiceProvider
import user.session.UserSession
import java.time.Duration

/** The tag (chip, or row) of the picker that shows [text]. */
internal fun tagOf(activity: Activity, text: String): View {
    // Searches depth-first, children in order, and returns the match's parent, the chip or row
    // around the label.
    fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v.parent as View
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    // Only the topmost window, the picker, is searched; a missing label fails on !!.
    return AppRunner.windows(activity).last().let { find(it)!! }
}

/** In the SKU picker a missing choice is told, a chosen SKU is bought through order confirmation or added to the cart on the server (one price shown while the SKUs cost the same); a pick's picker hands its choice back. */
@RunWith(RobolectricTestRunner::class)
class GoodsSkuPickTest {
    /** Opens the SKU picker of a pick's detail from its choose row. */
    private fun choose(detail: Activity) {
        val list = detail.findViewById<RecyclerView>(R.id.goods_detail_rv)!!
        val at = (list.adapter as MultiTypeAdapter).items.indexOfFirst { it is SkuChooseBean }
        list.scrollToPosition(at)
        AppRunner.settle()
        // findViewHolderForAdapterPosition is non-null only after the scroll has laid the row out.
        list.findViewHolderForAdapterPosition(at)!!.itemView.performClick()
        AppRunner.settle()
    }

    /**
     * The picker is a child fragment of one of the activity's fragments, so each fragment's child
     * manager is searched, one level deep.
     */
    private fun picking(detail: Activity) = (detail as FragmentActivity).supportFragmentManager.fragments
        .flatMap { it.childFragmentManager.fragments }.any { it is GoodsSkuDialogFragmentV170 }

    @Test
    fun chosenSkuIsBoughtOrAddedToTheCart() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        val welcome = AppRunner.launch()
        AppRunner.click(welcome, "同意并继续")
        val home = AppRunner.follow(welcome)
        val users = UserServiceProvider.getService()
        users.sendCode("13800000031").blockingFirst()
        UserSession.save(users.verifyCode("13800000031", server.store.code("13800000031")).blockingFirst().data)
        val detail = AppRunner.route(home, "app://shop.example/goods/goodsDetail?id=1001")

        detail.findViewById<View>(R.id.goods_detail_ll_buy)!!.performClick()
        AppRunner.settle()
        // Confirming with no complete SKU shows the prompt toast.
        assertTrue(AppRunner.click(detail, "确认"))
        assertEquals("请选择颜色和尺码", ShadowToast.getTextOfLatestToast())
        // the colour chosen at the start, tapped again, is cleared, and a size is still taken
        tagOf(detail, "黑色").performClick()
        tagOf(detail, "43").performClick()
        AppRunner.settle()
        // Black, chosen at the start, was cleared by the tap, so only the size shows.
        assertTrue(AppRunner.texts(detail).toString(), "已选 43" in AppRunner.texts(detail))
        tagOf(detail, "黑色").performClick()
        AppRunner.settle()
        // With both chosen, the summary lists colour then size, with the single price 699.
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).containsAll(listOf("已选 黑色 43", "699")))
        // 600 ms pass so the confirm tap is not dropped as a repeat of the earlier one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(AppRunner.click(detail, "确认"))
        val confirm = AppRunner.follow(detail)
        assertEquals(OrderPayActivity::class.java, confirm.javaClass)
        // The SKU id is the goods id and the size joined by a dash, and one unit is ordered.
        assertEquals("1001-43", confirm.intent.getStringExtra("sku_id"))
        assertEquals(1, confirm.intent.getIntExtra("goods_num", 0))

        val shirt = AppRunner.route(home, "app://shop.example/goods/goodsDetail?id=1003")
        shirt.findViewById<View>(R.id.goods_detail_ll_cart)!!.performClick()
        AppRunner.settle()
        val picker = AppRunner.windows(shirt).last()
        assertEquals("149", picker.findViewById<TextView>(R.id.goods_sku_tv_minprice)!!.text.toString())
        // With all SKUs at one price only the minimum price shows; the max price block stays
        // hidden.
        assertFalse(picker.findViewById<View>(R.id.goods_sku_ll_maxprice)!!.isShown)
        assertTrue(picker.findViewById<View>(R.id.goods_sku_tv_num_hint)!!.width > 0)
        tagOf(shirt, "L").performClick()
        AppRunner.settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertTrue(AppRunner.click(shirt, "确认"))
        // The cart count is read back from the server, not from the screen.
        assertEquals(1, YaoProvider.service.getCartNumber().blockingFirst().data.number)

        val plain = AppRunner.route(home, "app://shop.example/goods/pickGoodsDetail?id=1001")
        choose(plain)
        tagOf(plain, "黑色").performClick()
        tagOf(plain, "43").performClick()
        AppRunner.settle()
        assertTrue(AppRunner.click(plain, "立即购买"))
        assertEquals("1001-43", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("sku_id"))
        // Buying closes the picker.
        assertFalse(picking(plain))
        val pick = AppRunner.route(home, "app://shop.example/goods/pickGoodsDetail?id=1001&is_pick=1")
        choose(pick)
        tagOf(pick, "黑色").performClick()
        tagOf(pick, "42").performClick()
        AppRunner.settle()
        // With is_pick=1 the picker's confirm returns the choice to the detail.
        assertTrue(AppRunner.click(pick, "确认"))
        assertFalse(picking(pick))
        // The detail now shows the handed-back choice.
        assertTrue(AppRunner.texts(pick).toString(), "已选 黑色 42" in AppRunner.texts(pick))
        server.stop()
    }
}
