/*
 * Loads the privacy policy into a LiveData the screen observes, sends the user's answer to the
 * server, and keeps a separate LiveData for whether the policy was accepted. Both requests go
 * through RxHelper and are handed to addDisposable.
 */
package com.common.yao.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.common.base.rx.RxHelper
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.YaoProvider
import com.common.yao.model.PolicyModel
import com.common.yao.model.YaoModel

/** The privacy policy the app asks the user to accept, and the user's answer. */
class CommonViewModel(application: Application) : BaseViewModel(application) {
    private val policyLiveData = MutableLiveData<PolicyModel>()
    private val privacyAgreed = MutableLiveData<Boolean>()

    fun getPolicyLiveData(): LiveData<PolicyModel> = policyLiveData

    /** Whether the user has accepted the policy in this session. */
    fun getPrivacyAgreed(): LiveData<Boolean> = privacyAgreed

    fun requestPolicy() {
        addDisposable(RxHelper.subscribe(YaoProvider.service.getPolicyInfo(), object : YaoObserverListener<PolicyModel>() {
            override fun onSuccess(result: PolicyModel) {
                // Only a success changes the value; a failed request leaves the last policy, or
                // none, in place.
                policyLiveData.value = result
            }
        }))
    }

    /** Tells the server the user's answer: "1" accepted, "0" declined (which the screen is told of too). */
    fun reportPrivacyResult(result: String) {
        // A decline is published at once, before the request runs. An acceptance is not published
        // here, only by onPrivacyAgreed.
        if (result == "0") privacyAgreed.value = false
        addDisposable(RxHelper.subscribe(YaoProvider.service.policyResult(result), object : YaoObserverListener<YaoModel>(false) {
            // The server's reply is ignored.
            override fun onSuccess(result: YaoModel) {}
        }))
    }

    fun onPrivacyAgreed() {
        // Uses setValue, so this must be called on the main thread.
        privacyAgreed.value = true
    }
}
