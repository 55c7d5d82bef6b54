/*
 * Reusable compose() transformers for Flowable and Observable that subscribe upstream on the io
 * scheduler and deliver results on the Android main thread.
 */
package com.common.base.rx

import io.reactivex.FlowableTransformer
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * @Description 在 io 线程订阅，在主线程观察
 */
object SchedulerTransformers {

    /**
     * observeOn comes after subscribeOn, so downstream operators chained after compose run on the
     * main thread.
     */
    fun <T> flowableTransformer(): FlowableTransformer<T, T> {
        return FlowableTransformer<T, T> { flowable ->
            flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }

    fun <T> observableTransformer(): ObservableTransformer<T, T> {
        return ObservableTransformer<T, T> { observable ->
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        }
    }
}
