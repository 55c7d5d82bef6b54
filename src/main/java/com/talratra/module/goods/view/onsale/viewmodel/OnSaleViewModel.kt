/*
 * Loads on-sale data over Rx requests and publishes each result through LiveData for the screen to
 * observe. Every public method builds a YaoObserverListener, starts the request and passes the
 * subscription to addDisposable. Only loadOnSaleIndex switches the screen state on failure,
 * because the list, share and notify observers override only onSuccess. loadOnSaleList also stamps
 * an absolute end time onto its result before publishing it.
 */
package com.talratra.module.goods.view.onsale.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.common.base.http.bean.ErrorBean
import com.common.base.http.rx.request
import com.common.base.http.rx.submit
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.YaoProvider
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.model.OnSaleIndexModel
import com.common.yao.model.OnsaleListModel
import com.common.yao.view.base.viewmodel.YaoViewModel
import app.onsale.api.ApiServices

class OnSaleViewModel(app:Application): YaoViewModel(app) {
    private val indexData: MutableLiveData<OnSaleIndexModel> = MutableLiveData()
    val listData:MutableLiveData<OnsaleListModel> = MutableLiveData()
    val shareData: MutableLiveData<HttpCommonBean> = MutableLiveData()
    val notifyData: MutableLiveData<HttpCommonBean> = MutableLiveData()

    /**
     * On success the index is stored before showContent is called. Business errors and thrown
     * errors both end in showError, and a network failure calls showNetworkError instead; each of
     * these runs after the base listener's handler.
     */
    fun loadOnSaleIndex() {
        val observer = object : YaoObserverListener<OnSaleIndexModel>() {
            override fun onSuccess(result: OnSaleIndexModel) {
                indexData.value = result
                showContent()
            }

            override fun onBusinessError(e: ErrorBean) {
                super.onBusinessError(e)
                showError()
            }

            override fun onNetworkFailed() {
                super.onNetworkFailed()
                showNetworkError()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                showError()
            }

        }

        addDisposable(ApiServices.onsaleService.getOnSaleIndex().request(observer))
    }

    /**
     * Returns the same MutableLiveData instance rather than a read-only view, so callers can both
     * observe it and write to it.
     */
    fun getIndexData() = indexData

    fun loadOnSaleList(saleId: String) {
        val observer = object : YaoObserverListener<OnsaleListModel>() {
            override fun onSuccess(result: OnsaleListModel) {
                showContent()

                // absolute end time derived from the remaining time
                result.end_time_customize = result.time_rest + System.currentTimeMillis()

                // The result is published only after end_time_customize is set, so observers get
                // it already filled. For example, time_rest 60000 with the clock at 1,000,000 ms
                // gives 1,060,000.
                listData.value = result
            }
        }

        addDisposable(ApiServices.onsaleService.getOnSaleList(saleId).request(observer))
    }

    fun shareSale(map: Map<String, String>) {
        val observer = object : YaoObserverListener<HttpCommonBean>() {
            override fun onSuccess(result: HttpCommonBean) {
                shareData.value = result
            }
        }

        val source = YaoProvider.onsaleService.saleShare(map)

        addDisposable(source.submit(observer))
    }

    fun notifySale(map: Map<String, String>) {
        val observer = object : YaoObserverListener<HttpCommonBean>() {
            override fun onSuccess(result: HttpCommonBean) {
                notifyData.value = result
            }
        }

        val source = YaoProvider.onsaleService.saleNotify(map)

        addDisposable(source.submit(observer))
    }



}
