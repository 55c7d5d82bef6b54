package com.talratra.module.goods.detail

import android.view.View
import backend.Backend
import com.talratra.R
import com.talratra.module.goods.view.detail.OnsaleToolbarClickListener
import com.common.base.rx.RetrofitManager
import com.talratra.module.goods.view.detail.BrandOnsaleDetailActivity
import com.talratra.module.goods.view.detail.DetailActivity
import com.talratra.module.goods.view.detail.OnsaleDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppRunner

/** A brand sale's goods count down to the sale's end and show it ended after; a sale's goods and a pick open their details, the sale's through its own toolbar share and back. */
@RunWith(RobolectricTestRunner::class)
class SaleDetailTest {
    @Test
    fun brandSaleCountsDownThenEndsAndSaleAndPickDetailsOpen() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        val welcome = AppRunner.launch()
        AppRunner.click(welcome, "同意并继续")
        val home = AppRunner.follow(welcome)
        val link = "app://shop.example/goods/brandOnsaleGoodsDetail?id=1005&brand_onsale_id=b2&is_brand_onsale=1"
        val sale = AppRunner.route(home, link)
        assertTrue(sale is BrandOnsaleDetailActivity)
        val shown = AppRunner.texts(sale)
        assertTrue(shown.toString(), "立即抢购" in shown && shown.any { it.startsWith("距结束 ") })
        assertTrue(AppRunner.click(sale, "¥1399"))
        assertTrue(AppRunner.texts(sale).toString(), "划线价为本场特卖前的日常售价" in AppRunner.texts(sale))

        server.store.advance(3 * 86_400_000L)
        val ended = AppRunner.texts(AppRunner.route(home, link))
        assertTrue(ended.toString(), "已售罄" in ended && "特卖已结束" in ended)

        val onsale = AppRunner.route(home, "app://shop.example/goods/oldGoodsDetail?id=1005&onsale_id=s10&is_onsale=1")
        assertTrue(onsale is OnsaleDetailActivity && "Ultraboost 跑鞋" in AppRunner.texts(onsale))
        val share = onsale.findViewById<View>(R.id.goods_detail_iv_share)!!
        assertTrue(shadowOf(share).onClickListener is OnsaleToolbarClickListener)
        share.performClick()
        AppRunner.settle()
        assertTrue(AppRunner.texts(onsale).toString(), "微信好友" in AppRunner.texts(onsale))
        AppRunner.click(onsale, "取消")
        val back = onsale.findViewById<View>(R.id.iv_back)!!
        assertTrue(shadowOf(back).onClickListener is OnsaleDetailActivity.BackClickListener)
        back.performClick()
        assertTrue(onsale.isFinishing)
        val pick = AppRunner.route(home, "app://shop.example/goods/pickGoodsDetail?id=1001&is_pick=1")
        assertTrue(pick is DetailActivity && "Air Zoom 跑步鞋" in AppRunner.texts(pick))
        server.stop()
    }
}
