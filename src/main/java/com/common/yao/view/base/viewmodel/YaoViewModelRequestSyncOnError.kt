/*
 * Forwards the given throwable to onError of the view model's coroutine listener.
 */
package com.common.yao.view.base.viewmodel

/**
 * 异步请求全局异常捕捉
 */
class YaoViewModelRequestSyncOnError(private val viewModel: YaoViewModel, private val t: Throwable) {
    fun run() {
        //取出接口回调
        YaoViewModel.getCoroutineListener(viewModel).onError(t)

    }
}
