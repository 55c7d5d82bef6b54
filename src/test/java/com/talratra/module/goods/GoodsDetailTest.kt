/*
 * Starts the Backend on the base URL's port, opens the goods detail screen for id 1001 and checks
 * that the title is shown and that some shown text holds the price 699. The server is stopped in
 * finally, so a failed assert does not leave it running.
 */
package com.talratra.module.goods

import android.content.Intent
import backend.Backend
import com.common.base.rx.RetrofitManager
import com.talratra.module.goods.view.detail.GoodsDetailActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.AppRunner

@RunWith(RobolectricTestRunner::class)
class GoodsDetailTest {
    @Test
    fun theDetailOfAGoodsShowsItsTitleAndPriceFromTheServer() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity::class.java).putExtra("id", "1001")
            val shown = AppRunner.texts(AppRunner.open(intent))
            assertTrue(shown.toString(), "Air Zoom 跑步鞋" in shown)
            // The price is matched with contains, so a currency sign or other characters around
            // 699 still pass.
            assertTrue(shown.toString(), shown.any { it.contains("699") })
        } finally {
            server.stop()
        }
    }
}
