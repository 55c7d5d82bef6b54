/*
 * Opens the goods list for the keyword 跑鞋 over the shared backend and uses the filter popup twice.
 * The first time it chooses size 41, which leaves one item. The second time it resets and sets a
 * minimum price of 2000, which no goods reach, so the empty-state text shows in place of the rows.
 */
package com.talratra.module.goods

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import com.talratra.module.goods.view.list.GoodsOfListV130Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FilterWindowTest {
    @Test
    fun aChosenSizeFiltersTheListAndAPriceNoGoodsReachShowsTheEmptyState() {
        AppRunner.startBackend()
        val list = AppRunner.open(Intent(RuntimeEnvironment.getApplication(), GoodsOfListV130Activity::class.java).putExtra("keyword", "跑鞋"))
        // the goods rows (the toolbar shows the keyword itself as the title)
        val goods = { AppRunner.texts(list).filter { it.endsWith("跑鞋") && it != "跑鞋" } }
        // Before any filter the keyword gives two rows.
        assertEquals(listOf("Ultraboost 跑鞋", "轻跑鞋"), goods())

        AppRunner.click(list, "筛选")
        ListsUi.tap(ListsUi.popup(), "41")
        ListsUi.tap(ListsUi.popup(), "确定")
        // Size 41 leaves only 轻跑鞋.
        assertEquals(listOf("轻跑鞋"), goods())

        // A second of main-looper time passes before the filter is reopened, so this tap lands
        // apart from the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppRunner.click(list, "筛选")
        // Reset clears size 41 first, so only the price applies.
        ListsUi.tap(ListsUi.popup(), "重置")
        ListsUi.popup().findViewById<EditText>(R.id.et_min_price)!!.setText("2000")
        ListsUi.tap(ListsUi.popup(), "确定")
        // The filter keeps both the empty text and any goods row, so a leftover row would fail
        // this check.
        assertEquals(listOf("没有找到相关商品"), AppRunner.texts(list).filter { it == "没有找到相关商品" || it.endsWith("跑鞋") && it != "跑鞋" })
    }
}
