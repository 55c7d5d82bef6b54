/*
 * Runs the WeChat bind and WeChat login requests for a web page and replies through a dsbridge
 * CompletionHandler. Each request is subscribed with RequestHelper, and its Disposable is passed
 * to addDisposable. A bind success saves the returned user fields before the handler receives the
 * JSON. Login results go through LoginObserver, which stores tokens and user data.
 */
package com.common.yao.view.base.viewmodel

import android.app.Application
import com.common.base.rx.RequestHelper
import com.common.base.utils.SPUtils
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.YaoProvider
import com.common.yao.model.UserInfoModel
import com.google.gson.Gson
import wendu.dsbridge.CompletionHandler

class YaoWebViewModel(app: Application): YaoViewModel(app) {

    init {
        initialize()
    }

    fun bindWechatAccount(access_token: String, openid: String, handler: CompletionHandler<String>) {
        val d = RequestHelper.subscribe(YaoProvider.service.bindWechat(access_token, openid), object : YaoObserverListener<UserInfoModel>(true) {
            override fun onSuccess(model: UserInfoModel) {
                saveUserInfo(model)
                handler.complete(Gson().toJson(model))
            }
        })
        addDisposable(d)
    }

    fun wechatLogin2(map: Map<String, String>, handler: CompletionHandler<String>) {
        val d = RequestHelper.subscribe(YaoProvider.service.wechatLogin(map), LoginObserver(handler))
        addDisposable(d)
    }

    /**
     * Unlike LoginObserver, this writes no tokens and no user_type, so those stored values keep
     * whatever they held before.
     */
    private fun saveUserInfo(userInfo: UserInfoModel) {
        val sp = SPUtils
        sp.put("user_id", userInfo.uid)
        sp.put("user_nickname", userInfo.username)
        sp.put("user_mobile", userInfo.mobile)
        sp.put("user_avatar", userInfo.avatar)
        sp.put("user_bind_wechat", userInfo.bindWechat)
    }
}
