/*
 * Checks each block of the home feed against the backend's data. The home is reached after the
 * welcome consent, and the MainFragment found on it is kept in feed for the helpers. row finds the
 * first adapter item of a model class, scrolls to it and returns its view, and open taps a view
 * and reports which screen started. Each block's view is then opened and its result compared.
 */
package com.talratra.view.main

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.model.OnSaleIndexModel
import com.common.yao.model.SaleGoodsModel
import com.talratra.R
import com.talratra.model.MainBannerModel
import com.talratra.model.MainBrandOnSaleItemModel
import com.talratra.model.MainBrandOnSaleModel
import com.talratra.model.MainDrawModel
import com.talratra.model.MainModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppRunner

/** The home's blocks from the start: on-sale sessions and goods, lottery, central ad, owner flash sale, brand sale, each opening its link. */
@RunWith(RobolectricTestRunner::class)
class HomeBlocksTest {
    /**
     * Set once in the test before row is used; row reads the fragment's view and adapter items
     * from it.
     */
    private lateinit var feed: MainFragment

    /** The view of the first item of [type] in the feed, scrolled into sight. */
    private fun row(type: Class<*>): View {
        val recycler = feed.requireView().findViewById<RecyclerView>(R.id.recycler)!!
        // The position in the adapter list of the first item of that class, used both to scroll
        // and to get the view holder.
        val at = feed.getAdapterItems().indexOfFirst { type.isInstance(it) }
        recycler.scrollToPosition(at)
        // Scrolling only takes effect after layout, so settle runs before the holder is asked for.
        AppRunner.settle(2)
        return recycler.findViewHolderForAdapterPosition(at)!!.itemView
    }

    /** Taps [view] and returns the class name and "id" extra of the screen it starts. */
    private fun open(view: View): String {
        view.performClick()
        AppRunner.settle(2)
        // nextStartedActivity takes the intent off the application's queue, so each open reads
        // only the start its own tap caused.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        // A shortClassName ending in GoodsDetailActivity with id 1001 gives "GoodsDetailActivity
        // 1001"; a missing extra is joined as "null".
        return next.component!!.shortClassName.substringAfterLast('.') + " " + next.getStringExtra("id")
    }

    @Test
    fun blocksShowAndOpenTheirLinks() {
        AppRunner.startBackend()
        val welcome = AppRunner.launch()
        AppRunner.click(welcome, "同意并继续")
        val home = AppRunner.follow(welcome)
        feed = (home as MainActivity).supportFragmentManager.fragments.filterIsInstance<MainFragment>().first()

        // the two sessions: the running one's goods open the sale's detail, then the other's show after its tab is tapped
        val session = (feed.getAdapterItems().first { it is SaleGoodsModel } as SaleGoodsModel).onsale_id
        val goods = row(SaleGoodsModel::class.java)
        assertTrue(open(goods).startsWith("OnsaleDetailActivity"))
        // ll_next switches to the other session, after which the first sale goods item must carry
        // a different onsale_id.
        row(OnSaleIndexModel::class.java).findViewById<View>(R.id.ll_next)!!.performClick()
        AppRunner.settle()
        assertNotEquals(session, (feed.getAdapterItems().first { it is SaleGoodsModel } as SaleGoodsModel).onsale_id)

        // the lottery wants a bound WeChat: a signed-out user is asked to sign in first
        val draw = row(MainDrawModel::class.java).findViewById<ViewGroup>(R.id.ll_draw)!!.getChildAt(0)
        assertTrue(open(draw).startsWith("LoginActivity"))
        assertTrue(open(row(MainBannerModel::class.java).findViewById<View>(R.id.iv_ad)!!).startsWith("OnSaleListActivity"))

        // the flash sale shows the owner's commission (module_type 1)
        val flash = row(MainModel::class.java).findViewById<RecyclerView>(R.id.xsqgParent)!!.getChildAt(1)
        assertTrue(AppRunner.texts(home).toString(), "赚¥30" in AppRunner.texts(home))
        assertEquals("GoodsDetailActivity 1001", open(flash))

        // Called only to scroll the brand block into view, so its heading is laid out before the
        // text check below.
        row(MainBrandOnSaleModel::class.java)
        assertTrue("品牌特卖" in AppRunner.texts(home))
        val brandGoods = row(MainBrandOnSaleItemModel::class.java).findViewById<ViewGroup>(R.id.ll_brands)!!.getChildAt(0)
        assertEquals("BrandOnsaleDetailActivity 1005", open(brandGoods))
    }
}
