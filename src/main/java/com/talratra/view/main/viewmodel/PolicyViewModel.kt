/*
 * Loads the policy image list for a given type from the service and exposes it through the
 * LiveData from getPolicyImg; each successful fetchPolicyImg call replaces the list.
 */
package com.talratra.view.main.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.rx.RxHelper
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.YaoProvider
import com.common.yao.view.base.viewmodel.CoroutineViewModel

class PolicyViewModel(app: Application) : CoroutineViewModel(app) {
    private val policyImg: MutableLiveData<List<String>>

    init {
        initViewModel()
        policyImg = MutableLiveData()
    }


    fun getPolicyImg(): MutableLiveData<List<String>> {
        return policyImg
    }


    fun fetchPolicyImg(type: String?) {
        addDisposable(
            RxHelper.subscribe(
                observable = YaoProvider.getService().getPolicyImg(type ?: ""),
                listener = object : YaoObserverListener<List<String>>() {
                    // Only success updates the list, so a failed request keeps the previous
                    // images.
                    override fun onSuccess(list: List<String>) {
                        policyImg.value = (list)

                    }
                })
        )
    }
}
