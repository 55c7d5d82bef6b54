/*
 * Gives test screens parse-error and history data from two repositories built from the same
 * Application. Reads return the repository LiveData directly, while writes run inside launch from
 * CoroutineViewModel, so they return before the repository call finishes.
 */
package com.common.yao.view.test.viewmodel

import android.app.Application

import androidx.lifecycle.LiveData

import app.data.entity.ExposureEvent
import app.data.entity.GoodsRecord

import app.nav.core.data.repository.ParseErrorRepository
import app.nav.core.data.repository.RnRepository

import com.common.yao.view.base.viewmodel.CoroutineViewModel

class TestViewModel(application: Application) : CoroutineViewModel(application) {

    val parseErrorRepository = ParseErrorRepository(application)
    val rnRepository = RnRepository(application);

    /**
     * This block runs after both repositories are assigned, because Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    init {
        initialize();
    }

    fun getParseErrors(): LiveData<List<ExposureEvent>> {
        return parseErrorRepository.getParseErrors();
    }

    fun getHistory(): LiveData<List<GoodsRecord>> {
        return rnRepository.getHistory()
    }

    fun clearHistory() {
        launch { rnRepository.deleteAll() }
    }

    fun insert(history: GoodsRecord) {
        launch{
            rnRepository.insert(history);
        };
    }

}
