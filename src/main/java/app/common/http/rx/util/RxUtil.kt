package app.common.http.rx.util

import com.common.base.http.bean.BaseResponse
import com.common.base.rx.ApiCallback
import com.common.base.rx.RxHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** Subscribes a [BaseResponse] request, handing its data to [listener]. */
fun <T> subscribeRequest(observable: Observable<BaseResponse<T>>, listener: ApiCallback<T>): Disposable = RxHelper.subscribe(observable, listener)
