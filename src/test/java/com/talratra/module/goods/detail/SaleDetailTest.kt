/*
 * Walks a brand sale detail from its countdown through its end, then an ordinary sale detail and a
 * pick, against a local backend whose clock the test moves forward. The end dialog is reached by
 * advancing the store to 15 seconds before the sale ends and reopening the page. The ended state
 * is reached by advancing three more days. known fetches a dialog's confirm button before it is
 * tapped, so the view can still be inspected after the dialog is dismissed.
 */
package com.talratra.module.goods.detail

import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentUris
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import backend.Backend
import com.common.yao.view.widget.CommonPriceDialog
import com.common.yao.view.widget.SaleFinishCenterDialog
import com.talratra.R
import com.talratra.view.main.MainActivity
import com.talratra.module.user.cart.Shopper
import com.talratra.module.goods.view.detail.OnsaleToolbarClickListener
import com.common.base.rx.RetrofitManager
import com.talratra.module.goods.view.detail.BrandOnsaleDetailActivity
import com.talratra.module.goods.view.detail.DetailActivity
import com.talratra.module.goods.view.detail.OnsaleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.AppRunner

/** A brand sale's goods count down to the sale's end and show it ended after (its price dialog, and the end dialog that shows when it ends on its page, close through the click aspect); a sale's goods and a pick open their details, the sale's through its own toolbar share (copying the link, saving the picture) and back. */
@RunWith(RobolectricTestRunner::class)
class SaleDetailTest {
    /** The "知道了" button of the [dialog] a screen shows. */
    private fun known(screen: Activity, dialog: Class<*>): View =
        (screen as FragmentActivity).supportFragmentManager.fragments.first { dialog.isInstance(it) }.requireView().findViewById<View>(R.id.tv_confirm)!!

    @Test
    fun brandSaleCountsDownThenEndsAndSaleAndPickDetailsOpen() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        val welcome = AppRunner.launch()
        AppRunner.click(welcome, "同意并继续")
        val home = AppRunner.follow(welcome)
        val link = "app://shop.example/goods/brandOnsaleGoodsDetail?id=1005&brand_onsale_id=b2&is_brand_onsale=1"
        // The link names goods 1005 in brand sale b2.
        val sale = AppRunner.route(home, link)
        assertTrue(sale is BrandOnsaleDetailActivity)
        val shown = AppRunner.texts(sale)
        assertTrue(shown.toString(), "立即抢购" in shown && shown.any { it.startsWith("距结束 ") })
        // Tapping ¥1399 opens the price note.
        assertTrue(AppRunner.click(sale, "¥1399"))
        assertTrue(AppRunner.texts(sale).toString(), "划线价为本场特卖前的日常售价" in AppRunner.texts(sale))
        // the dialogs' taps run through the click aspect, which keeps its time on the view
        val close = known(sale, CommonPriceDialog::class.java)
        assertTrue(AppRunner.click(sale, "知道了"))
        assertFalse("划线价为本场特卖前的日常售价" in AppRunner.texts(sale))
        // The click aspect left its time on the button under aspect_click_time, so the tap went
        // through it.
        assertNotNull(close.getTag(R.id.aspect_click_time))

        // the sale ends while its page is open: the end dialog's button goes home
        val (h, m, sec) = AppRunner.texts(sale).first { it.startsWith("距结束 ") }.removePrefix("距结束 ").split(':').map { it.toLong() }
        // Advances to 15 s before the end; e.g. 01:02:03 left is 3723 s, minus 15 is 3708 s, or
        // 3,708,000 ms.
        server.store.advance(((h * 60 + m) * 60 + sec - 15) * 1000)
        val ending = AppRunner.route(home, link)
        // Waits up to 20 × 500 ms, 10 s in all, for the end dialog; once it shows, no more time is
        // passed.
        repeat(20) { if ("知道了" !in AppRunner.texts(ending)) Shopper.pass(500) }
        val goHome = known(ending, SaleFinishCenterDialog::class.java)
        assertTrue(AppRunner.click(ending, "知道了"))
        assertTrue(AppRunner.follow(ending) is MainActivity)
        assertNotNull(goHome.getTag(R.id.aspect_click_time))

        // Three days, 259,200,000 ms, puts the store well past the sale's end.
        server.store.advance(3 * 86_400_000L)
        val ended = AppRunner.texts(AppRunner.route(home, link))
        assertTrue(ended.toString(), "已售罄" in ended && "特卖已结束" in ended)

        val onsale = AppRunner.route(home, "app://shop.example/goods/oldGoodsDetail?id=1005&onsale_id=s10&is_onsale=1")
        assertTrue(onsale is OnsaleDetailActivity && "Ultraboost 跑鞋" in AppRunner.texts(onsale))
        val share = onsale.findViewById<View>(R.id.goods_detail_iv_share)!!
        // The share button carries the sale detail's own toolbar listener.
        assertTrue(shadowOf(share).onClickListener is OnsaleToolbarClickListener)
        share.performClick()
        AppRunner.settle()
        assertTrue(AppRunner.texts(onsale).toString(), AppRunner.texts(onsale).containsAll(listOf("微信好友", "保存图片", "复制链接")))
        AppRunner.click(onsale, "复制链接")
        val clipboard = onsale.getSystemService(ClipboardManager::class.java)!!
        // The copied text is the share URL from the loaded goods detail.
        assertEquals((onsale as OnsaleDetailActivity).goodDetail!!.share_body!!.url, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // 保存图片 saves the share's picture into the album
        Shopper.pass(1000)
        share.performClick()
        AppRunner.settle()
        assertTrue(AppRunner.click(onsale, "保存图片"))
        Shopper.pass()
        val album = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // _id of the first image the album holds.
        val saved = onsale.contentResolver.query(album, arrayOf(MediaStore.Images.Media._ID), null, null, null)!!.use { it.moveToFirst(); it.getLong(0) }
        val picture = onsale.contentResolver.openInputStream(ContentUris.withAppendedId(album, saved))!!.use { it.readBytes() }
        // A PNG file starts with byte 0x89 and then the letters PNG, read here from bytes 1 to 3.
        assertEquals("PNG", String(picture, 1, 3))
        val back = onsale.findViewById<View>(R.id.iv_back)!!
        // Back is handled by the sale detail's own listener class.
        assertTrue(shadowOf(back).onClickListener is OnsaleDetailActivity.BackClickListener)
        back.performClick()
        assertTrue(onsale.isFinishing)
        val pick = AppRunner.route(home, "app://shop.example/goods/pickGoodsDetail?id=1001&is_pick=1")
        // A pick link with is_pick=1 opens DetailActivity with goods 1001 shown.
        assertTrue(pick is DetailActivity && "Air Zoom 跑步鞋" in AppRunner.texts(pick))
        // The detail holds exactly one fragment in its container.
        assertEquals(1, (pick as FragmentActivity).supportFragmentManager.fragments.count { it.id == R.id.container })
        server.stop()
    }
}
