/*
 * Notifies the view model's coroutine listener that a request finished, through onComplete.
 */
package com.common.yao.view.base.viewmodel

/**
 *  suspend 全局异常捕捉
 */
class YaoViewModelRequestCommomOnComplete(private val viewModel: YaoViewModel) {
    fun run() {
        //取出接口回调
        YaoViewModel.getCoroutineListener(viewModel).onComplete()
    }
}
