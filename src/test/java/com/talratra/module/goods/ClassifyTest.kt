/*
 * Opens the category screen over the shared backend and checks that its search bar leads to the
 * search screen. It then taps the Nike brand to open that brand's goods and widens the list
 * through the brand popup by adding Adidas. The expected goods names are those the backend serves.
 */
package com.talratra.module.goods

import android.content.Intent
import android.os.Looper
import com.talratra.module.goods.view.classify.GoodsClassifyActivity
import com.talratra.module.goods.view.list.GoodsOfBrandListActivity
import com.talratra.module.goods.view.search.GoodsSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import start.AppRunner
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ClassifyTest {
    @Test
    fun aBrandOfACategoryOpensItsGoodsWhichTheBrandDrawerWidens() {
        AppRunner.startBackend()
        val classify = AppRunner.open(Intent(RuntimeEnvironment.getApplication(), GoodsClassifyActivity::class.java))
        classify.findViewById<android.view.View>(R.id.rl_search)!!.performClick()
        assertEquals(GoodsSearchActivity::class.java, AppRunner.follow(classify).javaClass)

        // The brand is tapped by its text anywhere in the screen's view tree.
        ListsUi.tap(classify.window.decorView, "Nike")
        val list = AppRunner.follow(classify)
        assertEquals(GoodsOfBrandListActivity::class.java, list.javaClass)
        // Picks the goods rows as texts ending in 鞋; the list is read afresh on each call, so
        // later asserts see the refreshed list.
        val goods = { AppRunner.texts(list).filter { it.endsWith("鞋") } }
        assertEquals(listOf("Air Zoom 跑步鞋", "Court 板鞋"), goods())

        list.findViewById<android.view.View>(R.id.tv_brand)!!.performClick()
        AppRunner.settle()
        // Adidas is added in the popup and confirmed; the list then holds both brands' goods, and
        // the brand label joins them with a comma.
        ListsUi.tap(ListsUi.popup(), "Adidas")
        ListsUi.tap(ListsUi.popup(), "确定")
        assertEquals(listOf("Air Zoom 跑步鞋", "Court 板鞋", "Ultraboost 跑鞋"), goods())
        assertTrue("Nike,Adidas" in AppRunner.texts(list))

        // Lets one second of main-looper time pass before the back tap, so that tap lands apart
        // from the ones before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        classify.findViewById<android.view.View>(R.id.iv_back)!!.performClick()
        assertTrue(classify.isFinishing)
    }
}
