package com.talratra.module.goods.view.search.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import app.data.entity.KeywordRecord
import com.common.yao.db.AppDatabase
import com.common.base.view.base.viewmodel.BaseViewModel
import java.util.concurrent.Executors

/** The search history, kept in the search_history table (newest first). */
class SearchViewModel(app: Application) : BaseViewModel(app) {
    private val dao = AppDatabase.getInstance(app).supplierDao()

    fun getHistoryKeywords(): LiveData<List<KeywordRecord>> = dao.getAll()

    fun saveKeyword(record: KeywordRecord) {
        io.execute { dao.insert(record) }
    }

    fun clearHistory() {
        io.execute { dao.deleteAll() }
    }

    companion object {
        private val io = Executors.newSingleThreadExecutor()
    }
}
