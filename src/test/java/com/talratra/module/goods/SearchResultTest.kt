/*
 * Opens the keyword result screen against a local backend and checks the order of the goods before
 * and after tapping the price tab twice.
 */
package com.talratra.module.goods

import android.content.Intent
import android.os.Looper
import backend.Backend
import com.common.base.rx.RetrofitManager
import com.talratra.module.goods.view.list.GoodsOfListV130Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import start.AppRunner

@RunWith(RobolectricTestRunner::class)
class SearchResultTest {
    @Test
    fun aKeywordShowsItsGoodsAndThePriceTabOrdersThem() {
        // Started on the port of the app's Retrofit base URL, so the screen's requests reach it.
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            val intent = Intent(RuntimeEnvironment.getApplication(), GoodsOfListV130Activity::class.java)
                .putExtra("keyword", "跑鞋").putExtra("ypm", "d1")
            val screen = AppRunner.open(intent)
            // the goods rows (the toolbar shows the keyword itself as the title)
            val shown = { AppRunner.texts(screen).filter { it.startsWith("¥") || it.endsWith("跑鞋") && it != "跑鞋" } }
            assertEquals(listOf("Ultraboost 跑鞋", "¥1099", "轻跑鞋", "¥399"), shown())

            AppRunner.click(screen, "价格")
            AppRunner.settle()
            // The first tap sorts by price ascending, 399 before 1099.
            assertEquals(listOf("轻跑鞋", "¥399", "Ultraboost 跑鞋", "¥1099"), shown())

            // a second tap, a second later (the click aspect drops repeats within half a second)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            AppRunner.click(screen, "价格")
            AppRunner.settle()
            // The second tap reverses the order, back to 1099 first.
            assertEquals(listOf("Ultraboost 跑鞋", "¥1099", "轻跑鞋", "¥399"), shown())
        } finally {
            server.stop()
        }
    }
}
