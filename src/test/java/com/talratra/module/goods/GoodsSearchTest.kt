/*
 * Searches 跑鞋 from the search screen and checks that the result list opens. It then comes back and
 * finds the word kept under the history heading, opens the list again from there, and finally
 * deletes the history.
 */
package com.talratra.module.goods

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.talratra.module.goods.view.list.GoodsOfListV130Activity
import com.talratra.module.goods.view.search.GoodsSearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.AppRunner

@RunWith(RobolectricTestRunner::class)
class GoodsSearchTest {
    @Test
    fun aSearchOpensItsGoodsAndIsKeptInTheHistoryUntilDeleted() {
        AppRunner.startBackend()
        val search = AppRunner.open(Intent(RuntimeEnvironment.getApplication(), GoodsSearchActivity::class.java))
        // Firing the search action on the editor runs the search, just as the keyboard key would.
        search.findViewById<EditText>(R.id.et_search)!!.run { setText("跑鞋"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        val result = AppRunner.follow(search)
        assertEquals(GoodsOfListV130Activity::class.java, result.javaClass)
        assertTrue("Ultraboost 跑鞋" in AppRunner.texts(result))

        // Once the field is cleared, the history heading and the saved word are shown, in that
        // order.
        search.findViewById<android.view.View>(R.id.iv_clear)!!.performClick()
        AppRunner.settle()
        assertEquals(listOf("历史搜索", "跑鞋"), AppRunner.texts(search).filter { it == "历史搜索" || it == "跑鞋" })
        // A tap on the history entry opens the same result list again.
        ListsUi.tap(search.window.decorView, "跑鞋")
        assertEquals(GoodsOfListV130Activity::class.java, AppRunner.follow(search).javaClass)

        search.findViewById<android.view.View>(R.id.iv_delete_history)!!.performClick()
        AppRunner.settle()
        // After the deletion the history heading is gone; one 跑鞋 text is still shown elsewhere on
        // the screen.
        assertEquals(listOf("跑鞋"), AppRunner.texts(search).filter { it == "历史搜索" || it == "跑鞋" })
    }
}
