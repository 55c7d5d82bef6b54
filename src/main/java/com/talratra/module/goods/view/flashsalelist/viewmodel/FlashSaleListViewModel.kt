package com.talratra.module.goods.view.flashsalelist.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.goods.service.GoodsServiceProvider
import com.common.base.http.rx.request
import com.common.yao.http.YaoObserverListener
import com.common.base.view.base.viewmodel.BaseViewModel
import com.talratra.module.goods.bean.FlashSaleListModel

/** The flash-sale list; params["page"] is the page last asked for. */
class FlashSaleListViewModel(app: Application) : BaseViewModel(app) {
    val params = HashMap<String, String>()
    val mListData = MutableLiveData<FlashSaleListModel>()

    fun refresh() = loadPage("1")

    fun loadPage(page: String) {
        params["page"] = page
        addDisposable(GoodsServiceProvider.service.flashSaleList(HashMap(params)).request(object : YaoObserverListener<FlashSaleListModel>() {
            override fun onSuccess(result: FlashSaleListModel) {
                mListData.value = result
                showContent()
            }
        }))
    }
}
