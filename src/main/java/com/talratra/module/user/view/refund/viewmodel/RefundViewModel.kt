/*
 * Holds the refund screens' server results as LiveData. Each method sends one request through a
 * UserServiceProvider service call wrapped by RxUtils, registers the subscription with
 * addDisposable, and on success stores the result in its LiveData for screens to observe. Only
 * onSuccess is overridden here, so failed requests leave the LiveData as it was.
 */
package com.talratra.module.user.view.refund.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.rx.RxUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.bean.HttpCommonBean
import com.talratra.module.user.model.RefundDetailModel
import com.talratra.module.user.model.RefundExpressModel
import user.service.locator.UserServiceProvider

class RefundViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Set when a logistics submission succeeds; a screen observing it learns the submission went
     * through.
     */
    val submitLogisticsData = MutableLiveData<HttpCommonBean>()
    val refundDetailData = MutableLiveData<RefundDetailModel>()
    /**
     * The parcels of one order, in the order the server returns them; the package screen numbers
     * them from 1 in that order.
     */
    val packagesData = MutableLiveData<List<RefundExpressModel>>()

    fun loadPackages(orderNumber: String) {
        addDisposable(RxUtils.subscribe(UserServiceProvider.getService().getPackages(orderNumber),
            object : YaoObserverListener<List<RefundExpressModel>>() {
                override fun onSuccess(model: List<RefundExpressModel>) {
                    // The value is set directly rather than posted, so this callback has to arrive
                    // on the main thread. Each new list replaces the previous one.
                    packagesData.value = model
                }
            }))
    }

    fun loadRefundDetail(orderNumber: String, refundOrderNumber: String) {
        addDisposable(RxUtils.subscribe(UserServiceProvider.getService().getRefundDetail(orderNumber, refundOrderNumber),
            object : YaoObserverListener<RefundDetailModel>() {
                override fun onSuccess(model: RefundDetailModel) {
                    refundDetailData.value = model
                }
            }))
    }

    fun submitLogistics(orderNumber: String, refundOrderNumber: String, expressNumber: String, expressCode: String) {
        // Unlike the two load methods, this one goes through RxUtils.subscribeApi, and its result
        // is a plain HttpCommonBean with no model inside.
        addDisposable(RxUtils.subscribeApi(UserServiceProvider.getService().submitLogistics(orderNumber, refundOrderNumber, expressNumber, expressCode),
            object : YaoObserverListener<HttpCommonBean>() {
                override fun onSuccess(bean: HttpCommonBean) {
                    submitLogisticsData.value = bean
                }
            }))
    }
}
