/*
 * Invokes onComplete on the coroutine listener looked up for the given view model.
 */
package com.common.yao.view.base.viewmodel

/**
 * 异步请求全局异常捕捉
 */
class YaoViewModelRequestSyncOnComplete(private val viewModel: YaoViewModel) {
    fun run() {
        //取出接口回调
        YaoViewModel.getCoroutineListener(viewModel).onComplete()
    }
}
