package com.common.base.view.base.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Keeps the page's subscriptions (disposed when the view model is cleared) and the page state the
 * screen shows through its MultiStatesLayout.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /** One of the STATE_* values; the screen observes it. */
    val pageState = MutableLiveData<Int>()

    /** The message of the last error state, if one was given. */
    var errorMessage: String? = null

    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun addSubscription(disposable: Disposable) = addDisposable(disposable)

    /** The page has nothing to wait for: its content shows. */
    fun initialize() = showContent()

    fun initViewModel() = initialize()

    private fun setState(state: Int) {
        if (Looper.myLooper() == Looper.getMainLooper()) pageState.value = state else pageState.postValue(state)
    }

    fun showLoading() = setState(STATE_LOADING)

    fun showContent() = setState(STATE_CONTENT)

    fun dismissLoading() = showContent()

    fun hideLoading() = showContent()

    fun showEmpty() = setState(STATE_EMPTY)

    @JvmOverloads
    fun showError(message: String? = null) {
        errorMessage = message
        setState(STATE_ERROR)
    }

    fun showLoadFailed() = showError()

    fun showLoadDataFailed() = showError()

    fun showNetworkError() = setState(STATE_NETWORK_ERROR)

    fun showNetworkFailed() = showNetworkError()

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    companion object {
        const val STATE_CONTENT = 0
        const val STATE_LOADING = 1
        const val STATE_EMPTY = 2
        const val STATE_ERROR = 3
        const val STATE_NETWORK_ERROR = 4
    }
}
