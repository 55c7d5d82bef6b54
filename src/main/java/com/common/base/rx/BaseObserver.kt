/*
 * Base ApiCallback that logs failures and shows their message as a toast; completion does nothing.
 */
package com.common.base.rx

import com.common.base.http.RetrofitException
import com.common.base.http.bean.ErrorBean
import com.common.base.util.ToastUtils
import timber.log.Timber

/**
 * @Description 默认的Observer
 */
abstract class BaseObserver<T> : ApiCallback<T> {
    override fun onError(e: Throwable) {
        // Any throwable is normalized through RetrofitException.makeError; msg is asserted
        // non-null before being toasted.
        val error = RetrofitException.makeError(e)
        val errorBean = ErrorBean()
        errorBean.status = error.code
        errorBean.msg = error.message!!
        errorBean.content = error.content
        Timber.e(e)
        ToastUtils.toast(errorBean.msg)
    }

    override fun onBusinessError(e: ErrorBean) {
        Timber.e("code:" + e.status + " msg:" + e.msg)
        ToastUtils.toast(e.msg)
    }

    override fun onComplete() {

    }
}
