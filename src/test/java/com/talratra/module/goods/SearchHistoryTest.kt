/*
 * Feeds keywords to the search view model and follows its history LiveData, waiting after each
 * save for the list to change.
 */
package com.talratra.module.goods

import android.os.Looper
import app.data.entity.KeywordRecord
import com.talratra.module.goods.view.search.viewmodel.SearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
    /**
     * Polls for up to 10 s, sleeping 20 ms and draining the main looper each round, so updates
     * posted to the main thread reach the observer.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun searchedKeywordsAreKeptNewestFirstOnceEachAndCleared() {
        val model = SearchViewModel(RuntimeEnvironment.getApplication())
        var shown: List<String>? = null
        model.getHistoryKeywords().observeForever { list -> shown = list.map { it.history } }
        // 跑鞋 comes twice: the second save moves it to the front instead of adding a copy.
        for (keyword in listOf("跑鞋", "背包", "跑鞋")) {
            model.saveKeyword(KeywordRecord().apply { history = keyword })
            waitFor { shown?.firstOrNull() == keyword }
        }
        assertEquals(listOf("跑鞋", "背包"), shown)

        model.clearHistory()
        waitFor { shown?.isEmpty() == true }
    }
}
