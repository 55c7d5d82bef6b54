/*
 * RxHelper calls onSuccess for each item, then onError or onComplete, each followed by onFinally;
 * RxHelper itself never calls onBusinessError.
 */
package com.common.base.rx

import com.common.base.http.bean.ErrorBean

/**
 * The callbacks of one request: a result, a failure or a business error, then the end.
 */
interface ApiCallback<T> {
    fun onSuccess(result: T)

    fun onError(e: Throwable)

    fun onBusinessError(e: ErrorBean)

    fun onComplete()

    /**
     * Runs after success or failure.
     */
    fun onFinally() {}
}
