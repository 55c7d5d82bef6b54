/*
 * Coroutine listener whose onError only defers to the base handling.
 */
package com.talratra.view.main.viewmodel

import com.common.yao.http.YaoCoroutineListener

class CoroutineErrorListener :YaoCoroutineListener<Any>(){

    override fun onError(e: Throwable) {
        super.onError(e)
    }
}
