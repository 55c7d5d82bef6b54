/*
 * Sends logout, account-deletion and logout-info requests to the user service and publishes the
 * results as LiveData for the view. Three calls write to the shared logoutData, so an observer
 * cannot tell which request produced a value; only fetchLogoutInfo feeds logoutInfo.
 */
package com.talratra.module.user.view.set.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.rx.RxHelper
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.model.PolicyModel
import com.common.yao.view.base.viewmodel.CoroutineViewModel
import user.service.locator.UserServiceProvider

class SetViewModel(app: Application) : CoroutineViewModel(app) {

    /**
     * Typed Any so it can hold both the HttpCommonBean from the Rx calls and whatever
     * requestCommon returns.
     */
    val logoutData = MutableLiveData<Any>()

    val logoutInfo = MutableLiveData<PolicyModel>()

    fun logoutWithToken(token: String) {
        subscribe(
            RxHelper.instance.observe(
                UserServiceProvider.instance.service.logoutWithToken(token),
                object : YaoObserverListener<HttpCommonBean>() {
                    override fun onSuccess(bean: HttpCommonBean) {
                        logoutData.value = bean
                    }
                }
            )
        )
    }

    fun fetchLogoutInfo() {
        launchUI {
            val response = request {
                UserServiceProvider.instance.service.getLogoutInfo()
            }
            logoutInfo.value = response
            // Runs after the assignment, so active logoutInfo observers are notified before
            // loading is hidden.
            hideLoading()
        }
    }

    fun deleteAccount() {
        subscribe(
            RxHelper.instance.observe(
                UserServiceProvider.instance.service.deleteAccount(),
                object : YaoObserverListener<HttpCommonBean>(true) {
                    override fun onSuccess(bean: HttpCommonBean) {
                        logoutData.value = bean
                    }
                }
            )
        )
    }

    fun logoutAccountV124() {
        launchUI {
            val result = requestCommon {
                UserServiceProvider.instance.service.logoutAccountV124()
            }
            logoutData.value = result
        }
    }
}
