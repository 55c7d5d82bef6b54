/*
 * Holds the welcome screen's policy and app-info LiveData, plus a helper that turns an Rx Single
 * of a BaseResponse into a coroutine Deferred scoped to this view model.
 */
package com.talratra.view.main.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.common.base.http.bean.BaseResponse
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.model.PolicyModel
import com.common.yao.model.YaoSaveAppInfoModel
import io.reactivex.Single
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The welcome screen's data: the startup report of this device (saveAppInfo) and the privacy policy.
 */
class WelcomeViewModel(val app: Application) : BaseViewModel(app) {
    val policyLiveData = MutableLiveData<PolicyModel>()
    val appInfoLiveData = MutableLiveData<YaoSaveAppInfoModel>()

    /** Runs [call] on the IO dispatcher; a status other than 0 fails the result with the server's message. */
    fun <T> requestAsync(call: suspend () -> Single<BaseResponse<T>>): Deferred<T> = viewModelScope.async(Dispatchers.IO) {
        // blockingGet waits on an IO-dispatcher thread, not the main thread. An error in the
        // Single is rethrown here and fails the Deferred.
        val response = call().blockingGet()
        if (response.status != 0) throw IllegalStateException(response.msg)
        // The data is returned as it is once status is 0, and await() rethrows any exception from
        // above.
        response.data
    }

    data class AppPolicyPair(val appInfo: YaoSaveAppInfoModel, val policy: PolicyModel)
}
