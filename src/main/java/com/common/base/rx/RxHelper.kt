/*
 * Gives every request one subscription path. The envelope forms map each answer to its data and
 * pass it to the plain form. The plain form applies the shared scheduler transformer and routes
 * items, errors and completion to the callback, and every other name only delegates.
 */
package com.common.base.rx

import com.common.base.http.bean.BaseResponse
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Subscribes a request on the io threads and hands its result to an [ApiCallback] on the main thread.
 * The plain forms pass each item on as it is (HttpCommonBean answers, zipped or mapped streams); the
 * forms taking a [BaseResponse] stream pass on its data.
 */
object RxHelper {
    @JvmStatic
    val instance: RxHelper
        get() = this

    /**
     * JvmName keeps the two subscribe overloads from clashing after type erasure. If data is null,
     * RxJava's map fails, so the callback gets onError instead of onSuccess.
     */
    @JvmName("subscribeResponse")
    fun <T> subscribe(observable: Observable<BaseResponse<T>>, listener: ApiCallback<T>): Disposable =
        subscribe(observable.map { it.data }, listener)

    /**
     * onSuccess may run once per item. onFinally follows only the terminal onError or onComplete,
     * and never runs if the returned Disposable is disposed first.
     */
    fun <T> subscribe(observable: Observable<T>, listener: ApiCallback<T>): Disposable =
        observable.compose(SchedulerTransformers.observableTransformer()).subscribe(
            { listener.onSuccess(it) },
            { listener.onError(it); listener.onFinally() },
            { listener.onComplete(); listener.onFinally() })

    /**
     * This method and the next take envelope streams, so they resolve to subscribeResponse; the
     * ones below pass items on as they are.
     */
    fun <T> subscribeDisposable(observable: Observable<BaseResponse<T>>, listener: ApiCallback<T>) = subscribe(observable, listener)

    fun <T> applyObserver(observable: Observable<BaseResponse<T>>, listener: ApiCallback<T>) = subscribe(observable, listener)

    fun <T> subscribeRaw(observable: Observable<T>, listener: ApiCallback<T>) = subscribe(observable, listener)

    fun <T> observe(observable: Observable<T>, listener: ApiCallback<T>) = subscribe(observable, listener)

    fun <T> applyCommonObserver(observable: Observable<T>, listener: ApiCallback<T>) = subscribe(observable, listener)

    fun <T> subscribeCommon(observable: Observable<T>, listener: ApiCallback<T>) = subscribe(observable, listener)

    fun <T> subscribeApi(observable: Observable<T>, listener: ApiCallback<T>) = subscribe(observable, listener)

    fun <T> subscribeSilently(observable: Observable<T>, listener: ApiCallback<T>) = subscribe(observable, listener)
}

/** The names other callers give the same helper. */
typealias RxUtil = RxHelper
/**
 * Typealiases exist only for Kotlin; Java sources must name RxHelper.
 */
typealias RxUtils = RxHelper
typealias ObservableUtils = RxHelper
typealias RequestHelper = RxHelper
