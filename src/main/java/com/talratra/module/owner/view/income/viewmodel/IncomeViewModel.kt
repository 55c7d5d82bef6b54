/*
 * Fetches an income breakdown for a screen. requestIncome passes the caller's parameter map to
 * OwnerRepository.getIncomeBreakdown via subscribeRequest. On success it calls showContent and
 * posts the IncomeBreakdownModel to the LiveData that getIncomeLiveData returns. Unlike a
 * constructor-time call, showContent runs here only after a successful response.
 */
package com.talratra.module.owner.view.income.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.common.http.rx.util.subscribeRequest
import app.owner.data.remote.api.OwnerRepository
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoObserverListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.owner.model.IncomeBreakdownModel

class IncomeViewModel(app: Application) : BaseViewModel(app) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Written only by requestIncome's success callback, so it holds no value until the first
     * response and observers receive nothing before that.
     */
    private val incomeLiveData = MutableLiveData<IncomeBreakdownModel>()

    fun getIncomeLiveData(): MutableLiveData<IncomeBreakdownModel> {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 7329, emptyArray<Class<*>>(), MutableLiveData::class.java)
        if (result.isSupported) {
            return result.result as MutableLiveData<IncomeBreakdownModel>
        }
        return incomeLiveData
    }

    fun requestIncome(map: MutableMap<String, String>) {
        // When a Robust patch handles this call, it replaces the whole request and no subscription
        // is made.
        if (PatchProxy.proxy(arrayOf<Any>(map), this, changeQuickRedirect, false, 7330, arrayOf(Map::class.java), Void.TYPE).isSupported) {
            return
        }
        val disposable = subscribeRequest(OwnerRepository.getInstance().getIncomeBreakdown(map), object : YaoObserverListener<IncomeBreakdownModel>() {
            public override fun onSuccess(result: IncomeBreakdownModel) {
                if (PatchProxy.proxy(arrayOf<Any>(result), this, changeQuickRedirect, false, 7331, arrayOf(IncomeBreakdownModel::class.java), Void.TYPE).isSupported) {
                    return
                }
                this@IncomeViewModel.showContent()
                this@IncomeViewModel.getIncomeLiveData().value = result
            }
        })
        // The subscription is registered with the base class so it is tracked together with this
        // view model.
        addDisposable(disposable)
    }
}
