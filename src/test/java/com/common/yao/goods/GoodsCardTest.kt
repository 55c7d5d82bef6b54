/*
 * Starts the Backend on the app's Retrofit port and walks the app as a user would. It agrees on
 * the welcome screen, reaches MainActivity and taps a goods card in the home feed, then signs in,
 * saves the session, routes to the owner's shop and taps a card there. card scrolls the first
 * goods item into view and settles the loop. tapTwice clicks twice without settling in between,
 * then reads started activities off the shadow application's queue, which must hold one detail
 * start and nothing more. Last, the shop is rebuilt from its intent and recreated, and it must
 * still hold exactly one YaoShopFragment.
 */
package com.common.yao.goods

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.common.base.rx.RetrofitManager
import com.common.yao.http.bean.GoodsListBean
import com.talratra.R
import com.talratra.module.owner.view.yaoshop.YaoShopFragment
import com.talratra.view.main.MainActivity
import com.talratra.view.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppRunner
import user.service.locator.UserServiceProvider
import user.session.UserSession

/**
 * A goods card of the home feed (GoodListV130ViewBinder) and of the owner's shop (GoodListViewBinder)
 * opens the goods' detail; its tap runs through the click aspect, which drops a second tap at once.
 */
@RunWith(RobolectricTestRunner::class)
class GoodsCardTest {
    /**
     * A getter, so each read takes the shadow of the current application.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** The first goods card of [recycler], whose items are [items], scrolled into sight. */
    private fun card(recycler: RecyclerView, items: List<Any>): Pair<View, GoodsListBean> {
        // The index in items is used as the adapter position, so items must be the same list the
        // adapter shows.
        val at = items.indexOfFirst { it is GoodsListBean }
        recycler.scrollToPosition(at)
        // Settling lets the scroll lay the card out, so its view holder exists before it is looked
        // up.
        AppRunner.settle(2)
        return recycler.findViewHolderForAdapterPosition(at)!!.itemView to items[at] as GoodsListBean
    }

    /** Taps the card twice at once: the first opens the goods' detail, the second (a repeat) nothing. */
    private fun tapTwice(card: Pair<View, GoodsListBean>) {
        card.first.performClick()
        card.first.performClick()
        AppRunner.settle(2)
        // nextStartedActivity takes the next start off the queue, so the second read sees only
        // starts after the first.
        val opened = app.nextStartedActivity
        // Class short name and id extra are compared as one string, so a failure shows both at
        // once.
        assertEquals("GoodsDetailActivity " + card.second.goods_id,
            opened.component!!.shortClassName.substringAfterLast('.') + " " + opened.getStringExtra("id"))
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun goodsCardsOpenTheirDetailOnce() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            val welcome = AppRunner.launch()
            // The button is found by its text, which must match the welcome screen's label
            // exactly.
            AppRunner.click(welcome, "同意并继续")
            val home = AppRunner.follow(welcome) as MainActivity
            val feed = home.supportFragmentManager.fragments.filterIsInstance<MainFragment>().first()
            tapTwice(card(feed.requireView().findViewById<RecyclerView>(R.id.recycler)!!, feed.getAdapterItems()))

            val users = UserServiceProvider.getService()
            users.sendCode("13900000000").blockingFirst()
            // The session is saved before routing, so the shop opens for the signed-in owner.
            UserSession.save(users.verifyCode("13900000000", server.store.code("13900000000")).blockingFirst().data)
            val shop = AppRunner.route(home, "/owner/yaoShop") as FragmentActivity
            val owner = shop.supportFragmentManager.fragments.filterIsInstance<YaoShopFragment>().single()
            tapTwice(card(owner.requireView().findViewById<RecyclerView>(R.id.recycler)!!, owner.items))
            // turned, the shop shows the fragment it restored and adds no other
            val turned = Robolectric.buildActivity(shop.javaClass, shop.intent).setup().recreate().get()
            AppRunner.settle()
            assertEquals(1, turned.supportFragmentManager.fragments.filterIsInstance<YaoShopFragment>().size)
        } finally {
            server.stop()
        }
    }
}
