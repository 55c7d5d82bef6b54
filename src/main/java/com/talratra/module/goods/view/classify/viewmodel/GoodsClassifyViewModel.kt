package com.talratra.module.goods.view.classify.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.goods.service.GoodsServiceProvider
import com.common.base.http.rx.request
import com.common.yao.http.YaoObserverListener
import com.common.base.view.base.viewmodel.BaseViewModel
import com.talratra.module.goods.bean.ClassifyModel

class GoodsClassifyViewModel(app: Application) : BaseViewModel(app) {
    private val classifyData = MutableLiveData<ClassifyModel>()

    fun classifyLiveData(): LiveData<ClassifyModel> = classifyData

    fun load() {
        addDisposable(GoodsServiceProvider.service.classify().request(object : YaoObserverListener<ClassifyModel>() {
            override fun onSuccess(result: ClassifyModel) {
                classifyData.value = result
                showContent()
            }

            override fun onNetworkFailed() {
                super.onNetworkFailed()
                showNetworkError()
            }
        }))
    }
}
