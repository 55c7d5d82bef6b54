/*
 * Reads and updates the signed-in user's account through the user service. Each request is
 * subscribed with RxUtil and registered with addDisposable, and its result goes to the LiveData
 * for that action so the view can observe it. Only onSuccess is overridden, so a failed request
 * leaves every LiveData unchanged. Unbinding WeChat does not publish a result of its own: it
 * re-requests the user info, and the new UserInfoModel arrives on unbindWechatData.
 */
package com.talratra.module.user.view.account.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.common.base.rx.RxUtil
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.model.LoginModel
import com.common.yao.model.UserInfoModel
import com.common.yao.view.base.viewmodel.YaoViewModel

import user.service.locator.UserServiceProvider

import java.util.TreeMap

class AccountViewModel(app: Application) : YaoViewModel(app) {

    /**
     * Receives the UserInfoModel returned after bindWechat2 succeeds.
     */
    val bindWechatData: MutableLiveData<UserInfoModel> = MutableLiveData()

    val unbindWechatData: MutableLiveData<UserInfoModel> = MutableLiveData()

    val userData: MutableLiveData<LoginModel> = MutableLiveData ()

    /**
     * Typed as Any, but updateUserInfo only ever posts an HttpCommonBean here.
     */
    val modifyUserInfo: MutableLiveData<Any> = MutableLiveData()

    fun bindWechat2(access_token: String, openid: String) {
        addDisposable(RxUtil.subscribe(UserServiceProvider.instance.service.bindWechat(access_token, openid),
                object : YaoObserverListener<UserInfoModel>(true) {
                    override fun onSuccess(model: UserInfoModel) {
                        bindWechatData.value = model
                    }
                }))
    }

    fun loadUserData() {
        addDisposable(RxUtil.subscribe(UserServiceProvider
                .instance.service.userData(),
                object : YaoObserverListener<LoginModel>(){
                    override fun onSuccess(model: LoginModel) {
                        // Puts the page into its content state before the model is published, so
                        // observers react with the content already visible.
                        showContent()
                        userData.value = model
                    }
                }))
    }

    /** Nothing to prepare: every request publishes to a LiveData made with the view model. */
    fun init() {
    }

    /**
     * The map is sent as the request parameters, and TreeMap keeps them in key order.
     */
    fun updateUserInfo(map: TreeMap<String, String>) {
        addDisposable(RxUtil.subscribeCommon(UserServiceProvider
                .instance.service.modifyUserInfo(map),
                object : YaoObserverListener<HttpCommonBean>(true){
                    override fun onSuccess(bean: HttpCommonBean) {
                        modifyUserInfo.value = bean
                    }
                })
        )
    }

    /**
     * The result goes to unbindWechatData, which is also how a successful unbind reports back.
     */
    fun loadUserInfo() {
        addDisposable(RxUtil.subscribe(UserServiceProvider
                .instance.service.userInfo(),
                object : YaoObserverListener<UserInfoModel>(true){
                    override fun onSuccess(model: UserInfoModel) {
                        unbindWechatData.value = model
                    }
                }))
    }

    /** Unbinds WeChat from the account; the account is then read again. */
    fun unbind() {
        addDisposable(RxUtil.subscribeCommon(UserServiceProvider.instance.service.unbindWechat(),
                object : YaoObserverListener<HttpCommonBean>(true) {
                    override fun onSuccess(bean: HttpCommonBean) {
                        // The HttpCommonBean is not published; success just chains into a fresh
                        // user-info request.
                        loadUserInfo()
                    }
                }))
    }
}
