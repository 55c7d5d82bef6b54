/*
 * Callback for coroutine requests with an empty default success handler.
 */
package com.common.yao.http

/**
 * 协程的回调封装
 */
abstract class YaoCoroutineListener<T>(showToast: Boolean = true) : YaoObserverListener<T>(showToast) {

    override fun onSuccess(result: T) {
    }
}
