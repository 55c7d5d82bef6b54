/*
 * Runs a suspend call and reports its outcome to the view model's coroutine listener on the main
 * dispatcher: onError first if the call throws, then onComplete after either outcome.
 */
package com.common.yao.view.base.viewmodel

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * suspend 全局异常捕捉
 */
class YaoViewModelRequestCommom<T>(private val viewModel: YaoViewModel, private val call: suspend () -> T) {
    suspend fun run(): T {
        val result: T = try {
            call()
        } catch (t: Throwable) {
            val newCancellationException = try {
                withContext(Dispatchers.Main) {
                    YaoViewModelRequestCommomOnError(
                        viewModel,
                        t
                    ).run()
                }
                // A failed call is rethrown as a CancellationException carrying the original
                // message, or an empty one when the message is null, which coroutines treat as
                // cancellation rather than as a failure.
                CancellationException(t.message ?: "")
            } catch (t: Throwable) {
                // If onError itself throws, that throwable is thrown instead.
                t
            } finally {
                withContext(Dispatchers.Main) {
                    YaoViewModelRequestCommomOnComplete(viewModel).run()
                }
            }
            throw newCancellationException
        }
        withContext(Dispatchers.Main) {
            YaoViewModelRequestCommomOnComplete(viewModel).run()
        }
        return result
    }
}
