/*
 * Holds the fans result for a screen. requestFans sends the caller's parameter map to
 * OwnerRepository.getMyFans through subscribeRequest. On success it switches the view to content
 * and publishes the FansModel on the LiveData that getFansLiveData returns. The subscription is
 * handed to the base class through addDisposable.
 */
package com.talratra.module.owner.view.fans.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.common.http.rx.util.subscribeRequest
import app.owner.data.remote.api.OwnerRepository
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoObserverListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.owner.model.FansModel

class MyFansViewModel(app: Application) : BaseViewModel(app) {
    companion object {
        /**
         * Set by the Robust patch library. While it is null, each PatchProxy.proxy check below
         * falls through to the normal code.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private val fansLiveData = MutableLiveData<FansModel>()

    init {
        // The content state is shown from construction, before any request has completed.
        showContent()
    }

    fun getFansLiveData(): MutableLiveData<FansModel> {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 7302, emptyArray<Class<*>>(), MutableLiveData::class.java)
        if (result.isSupported) {
            return result.result as MutableLiveData<FansModel>
        }
        return fansLiveData
    }

    fun requestFans(map: MutableMap<String, String>) {
        if (PatchProxy.proxy(arrayOf<Any>(map), this, changeQuickRedirect, false, 7303, arrayOf(Map::class.java), Void.TYPE).isSupported) {
            return
        }
        val disposable = subscribeRequest(OwnerRepository.getInstance().getMyFans(map), object : YaoObserverListener<FansModel>() {
            public override fun onSuccess(result: FansModel) {
                if (PatchProxy.proxy(arrayOf<Any>(result), this, changeQuickRedirect, false, 7304, arrayOf(FansModel::class.java), Void.TYPE).isSupported) {
                    return
                }
                this@MyFansViewModel.showContent()
                // LiveData.value may only be set on the main thread, so this relies on onSuccess
                // being delivered there; going through the getter means a patched getter's
                // LiveData receives the result.
                this@MyFansViewModel.getFansLiveData().value = result
            }
        })
        addDisposable(disposable)
    }
}
