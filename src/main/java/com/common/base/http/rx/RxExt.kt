package com.common.base.http.rx

import com.common.base.http.bean.BaseResponse
import com.common.base.rx.ApiCallback
import com.common.base.rx.RxHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** Subscribes a [BaseResponse] request, handing its data to [listener]. */
fun <T> Observable<BaseResponse<T>>.request(listener: ApiCallback<T>): Disposable = RxHelper.subscribe(this, listener)

/** Subscribes a request whose answer is handed to [listener] as it is. */
fun <T> Observable<T>.submit(listener: ApiCallback<T>): Disposable = RxHelper.subscribe(this, listener)
