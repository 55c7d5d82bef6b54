package com.common.http.rx.ext

import com.common.base.http.bean.BaseResponse
import com.common.base.rx.ApiCallback
import com.common.base.rx.RxHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** Subscribes a request whose answer is handed to [listener] as it is. */
fun <T> subscribeBean(observable: Observable<T>, listener: ApiCallback<T>): Disposable = RxHelper.subscribe(observable, listener)

/** Subscribes a [BaseResponse] request, handing its data to [listener]. */
fun <T> subscribeModel(observable: Observable<BaseResponse<T>>, listener: ApiCallback<T>): Disposable = RxHelper.subscribe(observable, listener)
