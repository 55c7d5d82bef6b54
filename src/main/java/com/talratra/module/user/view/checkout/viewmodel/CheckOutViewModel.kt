/*
 * Holds an order's checkout data and a payment risk result, each exposed to observers as LiveData
 * through its getter. loadCheckOut fetches the checkout through the user service, stamps an
 * absolute deadline on it, publishes it and sets the page state to content, error or network
 * error. requestPayRisk sends a parameter map and publishes the common response. Both
 * subscriptions are passed to addDisposable.
 */
package com.talratra.module.user.view.checkout.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.http.bean.ErrorBean
import com.common.base.rx.RxHelper
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.YaoProvider
import com.common.yao.http.bean.HttpCommonBean
import com.talratra.module.user.model.CheckOutModel
import user.service.locator.UserServiceProvider

class CheckOutViewModel(application: Application):BaseViewModel(application){
    private val checkout:MutableLiveData<CheckOutModel> = MutableLiveData()
    private val payRisk:MutableLiveData<Any> = MutableLiveData()

    init {
         showContent()
    }

    fun getCheckout(): MutableLiveData<CheckOutModel> {
        return checkout
    }

    fun getPayRisk(): MutableLiveData<Any> {
        return payRisk
    }

    fun loadCheckOut(orderNumber: String) {
        //获取数据
        addDisposable(
            RxHelper.applyObserver(UserServiceProvider.instance.service!!.getCheckOut(orderNumber),object:
                YaoObserverListener<CheckOutModel>() {
                override fun onSuccess(bean: CheckOutModel) {
                    // Turns the relative rest_time into an absolute time, e.g. rest_time 60000
                    // read at clock 1000000 gives total_time 1060000.
                    bean.total_time = bean.rest_time +System.currentTimeMillis()
                    checkout.value= bean
                    showContent()
                }

                override fun onBusinessError(bean: ErrorBean) {
                    super.onBusinessError(bean)
                    // Business errors and other exceptions both show the general error state; only
                    // network failure shows the network error state.
                    showError()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    showError()
                }

                override fun onNetworkFailed() {
                    super.onNetworkFailed()
                    showNetworkError()
                }
            })
        )
    }

    fun requestPayRisk(map: Map<String,String>){
        addDisposable(
            RxHelper.applyCommonObserver(YaoProvider.getService()!!.payRisk(map),object:YaoObserverListener<HttpCommonBean>(){
                // Only success updates payRisk, so failed requests leave observers with no new
                // value.
                override fun onSuccess(bean: HttpCommonBean) {
                    payRisk.value = bean
                }
            })
        )
    }
}
