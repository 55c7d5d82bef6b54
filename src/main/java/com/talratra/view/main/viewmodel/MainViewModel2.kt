/*
 * Backs the demo screens: changeTestValue posts a numbered test string, and the other two methods
 * switch the page to its loading or error state.
 */
package com.talratra.view.main.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.view.base.viewmodel.BaseViewModel

/** The demo screens' model: a test value the screen shows, and the page states its buttons show. */
class MainViewModel2(app: Application) : BaseViewModel(app) {
    val testValue = MutableLiveData<String>()
    private var changes = 0

    fun changeTestValue() {
        // The counter is pre-incremented, so the first call posts "测试值 1" and the second "测试值 2".
        testValue.value = "测试值 ${++changes}"
    }

    fun showRequesting() = showLoading()

    /** The error state, whose view reloads the page when tapped. */
    fun showRetry() = showError("点击重试")
}
