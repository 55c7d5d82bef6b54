/*
 * Opens a goods detail from the home feed through a link and checks its texts, its toolbar's
 * change from clear to opaque, its tabs and its back button.
 */
package com.talratra.module.goods.detail

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import com.talratra.R
import com.talratra.module.goods.view.detail.GoodsDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppRunner

/** From the home feed a goods link opens its detail: its parts, tabs that go to the detail and the recommended goods, back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h640dp") // the detail's text shows below its picture, under the page's own toolbar
class GoodsDetailPageTest {
    @Test
    fun goodsDetailShowsItsPartsAndItsTabsGoToThem() {
        AppRunner.startBackend()
        val welcome = AppRunner.launch()
        AppRunner.click(welcome, "同意并继续")
        val detail = AppRunner.route(AppRunner.follow(welcome), "app://shop.example/goods/goodsDetail?id=1001")
        assertTrue(detail is GoodsDetailActivity)
        // The title, the price and the SKU prompt all show at the h640dp height set on the class.
        assertTrue(AppRunner.texts(detail).containsAll(listOf("Air Zoom 跑步鞋", "699", "选择配色和尺码")))

        // the page's own toolbar starts clear over the picture and is opaque once the page has scrolled on
        val bar = detail.findViewById<Toolbar>(R.id.toolbar)!!
        // The toolbar is shown, but with a fully transparent background: alpha 0 of 255.
        assertEquals(listOf(true, 0), listOf(bar.isShown, bar.background.alpha))
        val tabs = detail.findViewById<LinearLayout>(R.id.ll_tabs)!!
        // The tab's tap scrolls the page on, so the toolbar's alpha reaches 255.
        tabs.findViewWithTag<View>("详情")!!.performClick()
        AppRunner.settle()
        assertEquals(255, bar.background.alpha)
        assertTrue(AppRunner.texts(detail).toString(), "Air Zoom 跑步鞋，正品保障，七天无理由退换。" in AppRunner.texts(detail))
        // The underline under 详情 marks it as the current tab.
        assertTrue(tabs.findViewWithTag<View>("详情")!!.findViewById<View>(R.id.view_line)!!.visibility == View.VISIBLE)
        tabs.findViewWithTag<View>("推荐")!!.performClick()
        AppRunner.settle()
        // The 推荐 tab brings the recommended goods into view.
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).containsAll(listOf("热门推荐", "Court 板鞋")))

        detail.findViewById<View>(R.id.iv_back)!!.performClick()
        assertTrue(detail.isFinishing)
    }
}
