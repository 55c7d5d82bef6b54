package com.talratra.module.goods.detail

import android.view.View
import android.widget.LinearLayout
import com.talratra.R
import com.talratra.module.goods.view.detail.GoodsDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppRunner

/** From the home feed a goods link opens its detail: its parts, tabs that go to the detail and the recommended goods, back. */
@RunWith(RobolectricTestRunner::class)
class GoodsDetailPageTest {
    @Test
    fun goodsDetailShowsItsPartsAndItsTabsGoToThem() {
        AppRunner.startBackend()
        val welcome = AppRunner.launch()
        AppRunner.click(welcome, "同意并继续")
        val detail = AppRunner.route(AppRunner.follow(welcome), "app://shop.example/goods/goodsDetail?id=1001")
        assertTrue(detail is GoodsDetailActivity)
        assertTrue(AppRunner.texts(detail).containsAll(listOf("Air Zoom 跑步鞋", "699", "选择配色和尺码")))

        val tabs = detail.findViewById<LinearLayout>(R.id.ll_tabs)!!
        tabs.findViewWithTag<View>("详情")!!.performClick()
        AppRunner.settle()
        assertTrue(AppRunner.texts(detail).toString(), "Air Zoom 跑步鞋，正品保障，七天无理由退换。" in AppRunner.texts(detail))
        tabs.findViewWithTag<View>("推荐")!!.performClick()
        AppRunner.settle()
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).containsAll(listOf("热门推荐", "Court 板鞋")))
        assertTrue(tabs.findViewWithTag<View>("推荐")!!.findViewById<View>(R.id.view_line)!!.visibility == View.VISIBLE)

        detail.findViewById<View>(R.id.iv_back)!!.performClick()
        assertTrue(detail.isFinishing)
    }
}
