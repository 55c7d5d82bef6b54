/*
 * Hands a caught throwable to the view model's coroutine listener through onError.
 */
package com.common.yao.view.base.viewmodel

/**
 * suspend 全局异常捕捉
 */
class YaoViewModelRequestCommomOnError(private val viewModel: YaoViewModel, private val t: Throwable) {
    fun run() {
        //取出接口回调
        YaoViewModel.getCoroutineListener(viewModel).onError(t)
    }
}
