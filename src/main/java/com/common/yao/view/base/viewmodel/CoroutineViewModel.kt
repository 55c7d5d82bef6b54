package com.common.yao.view.base.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A YaoViewModel whose work runs in coroutines of its own scope, cancelled when it is cleared.
 */
open class CoroutineViewModel(application: Application) : YaoViewModel(application) {

    /** Starts [block] on an IO thread (database and file work) without waiting for it. */
    fun launch(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(Dispatchers.IO) { block() }

    /** Keeps [disposable] until the view model is cleared. */
    fun subscribe(disposable: Disposable) = addDisposable(disposable)

    /** Runs [call] on IO and returns its result as it is. */
    suspend fun <T : Any> requestCommon(call: suspend () -> T): T = requestCommom(call)
}
