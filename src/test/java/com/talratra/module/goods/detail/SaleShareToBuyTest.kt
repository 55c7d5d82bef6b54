/*
 * Drives a sale goods detail page, routed with is_onsale=1 and onsale_id=s10, through its
 * share-before-buy gate. The first buy tap must show the share panel and not
 * GoodsSkuDialogFragment. Tapping "微信好友" must lead to one share upload in the server store, and
 * only after that does a second buy tap open the picker. The server is stopped in finally, so a
 * failed assertion does not leave it running.
 */
package com.talratra.module.goods.detail

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.talratra.R
import com.talratra.module.goods.view.detail.widget.GoodsSkuDialogFragment
import com.talratra.module.user.cart.Shopper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppRunner

/** A sale's goods that need a share (防风夹克 in the running 10:00 session): buying first opens the share panel; once WeChat took the share it is reported, and buying opens the picker. */
@RunWith(RobolectricTestRunner::class)
class SaleShareToBuyTest {
    @Test
    fun buyingOpensThePickerOnceShared() {
        val home = Shopper.start()
        try {
            val store = Shopper.server.store
            // The clock is set before the page is routed, so the detail loads with that hour
            // already in place.
            Shopper.tomorrowAt(12)
            val sale = AppRunner.route(home, "app://shop.example/goods/oldGoodsDetail?id=1008&is_onsale=1&onsale_id=s10") as FragmentActivity
            val buy = sale.findViewById<View>(R.id.goods_detail_ll_buy)!!
            buy.performClick()
            AppRunner.settle()
            assertTrue(AppRunner.texts(sale).toString(), "微信好友" in AppRunner.texts(sale))
            assertFalse(sale.supportFragmentManager.fragments.any { it is GoodsSkuDialogFragment })
            assertTrue(AppRunner.click(sale, "微信好友"))
            Shopper.pass(1000)
            // Only uploads of kind "share" are compared, so other uploads do not matter; the
            // result must be exactly one s10/1008 pair.
            assertEquals(listOf("s10" to "1008"), store.uploads.filter { it["kind"].asString == "share" }.map { it["onsale_id"].asString to it["goods_id"].asString })
            buy.performClick()
            AppRunner.settle()
            assertTrue(sale.supportFragmentManager.fragments.any { it is GoodsSkuDialogFragment })
        } finally {
            Shopper.server.stop()
        }
    }
}
