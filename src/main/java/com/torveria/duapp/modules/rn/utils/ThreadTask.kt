/*
 * Runs a block on a background thread through MiniThreadUtil and posts its result, any error and
 * completion to main-thread callbacks. The onError and onComplete handlers are optional.
 */
package com.torveria.duapp.modules.rn.utils

import app.mini.rn.core.common.types.Emitter

class ThreadTask<T>(val block: () -> T) {

    fun submit(
        onNext1: (T) -> Unit,
        onError1: ((Throwable) -> Unit)? = null,
        onComplete1: (() -> Unit)? = null
    ) {
        val emitter = object : Emitter<T> {

            override fun onComplete() {
                MiniThreadUtil.runOnMainThread {
                    onComplete1?.invoke()
                }
            }

            override fun onError(error: Throwable) {
                MiniThreadUtil.runOnMainThread {
                    onError1?.invoke(error)
                }
            }

            override fun onNext(value: T) {
                MiniThreadUtil.runOnMainThread {
                    onNext1(value)
                }
            }
        }
        MiniThreadUtil.runInBackground {
            try {
                // A null result is reported as an error. The return still runs the finally block,
                // so onComplete follows onError.
                val result: T = block() ?: run {
                    emitter.onError(RuntimeException("no value result"))
                    return@runInBackground
                }
                emitter.onNext(result)
            } catch (e: Exception) {
                emitter.onError(e)
            } finally {
                // Completion is posted on every path, including after a failure.
                emitter.onComplete()
            }
        }
    }
}
