/*
 * Opens the main screen on a tall 360 by 2000 dp display so that long lists fit more rows,
 * switches to the brand tab and opens Adidas. It checks the last four prices three times: in the
 * order served, after sorting by price, and after filtering to 服装.
 */
package com.talratra.module.goods

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.talratra.module.goods.view.brand.HotBrandDetailActivity
import com.talratra.module.goods.view.brand.HotBrandListFragment
import com.talratra.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.AppRunner

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class HotBrandTest {
    @Test
    fun brandTabOpensABrandWhoseGoodsSortAndFilter() {
        AppRunner.startBackend()
        val main = AppRunner.open(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java))
        AppRunner.click(main, "品牌")
        // first throws if no HotBrandListFragment has been added after the tab tap.
        val tab = (main as FragmentActivity).supportFragmentManager.fragments.first { it is HotBrandListFragment }
        ListsUi.tap(tab.requireView(), "Adidas")
        val brand = AppRunner.follow(main)
        assertEquals(HotBrandDetailActivity::class.java, brand.javaClass)
        val goods = { AppRunner.texts(brand).filter { it.startsWith("¥") } }
        // takeLast drops any ¥ texts shown above the goods, so only the goods' prices are
        // compared.
        assertEquals(listOf("¥1099", "¥329", "¥129", "¥599"), goods().takeLast(4))

        ListsUi.tap(brand.window.decorView, "价格")
        // Tapping 价格 sorts ascending: 129, 329, 599, 1099.
        assertEquals(listOf("¥129", "¥329", "¥599", "¥1099"), goods().takeLast(4))

        ListsUi.tap(brand.window.decorView, "分类")
        ListsUi.tap(ListsUi.popup(), "服装")
        // Filtering to 服装 leaves 329 and 599, and the category label then reads 服装.
        assertEquals(listOf("¥329", "¥599"), goods().takeLast(2))
        assertEquals("服装", AppRunner.texts(brand).first { it == "服装" })
    }
}
