/*
 * Stores a successful login's tokens and user fields in SPUtils, then answers the dsbridge call by
 * completing the handler with the whole login model as JSON.
 */
package com.common.yao.view.base.viewmodel

import com.common.base.http.bean.ErrorBean
import com.common.base.utils.SPUtils
import com.common.yao.http.YaoObserverListener
import com.common.yao.model.LoginModel
import com.google.gson.Gson
import wendu.dsbridge.CompletionHandler

class LoginObserver(private val handler: CompletionHandler<String>): YaoObserverListener<LoginModel>() {

    override fun onSuccess(loginModel: LoginModel) {
        val sp = SPUtils
        sp.put("ytoken", loginModel.ytoken)
        sp.put("yuid", loginModel.yuid)
        sp.put("auto_login_ytoken", loginModel.auto_login_ytoken)
        val userInfo = loginModel.user_info
        // User fields are written only when user_info is present; otherwise any user_* values
        // stored earlier stay unchanged.
        if (userInfo != null) {
            sp.put("user_id", userInfo.id)
            sp.put("user_nickname", userInfo.nickName)
            sp.put("user_mobile", userInfo.mobile)
            sp.put("user_avatar", userInfo.avatar)
            sp.put("user_bind_wechat", userInfo.bindWechat)
            sp.put("user_type", userInfo.userType)
        }
        // This class completes the handler only here, so a business error sends no reply from this
        // observer.
        handler.complete(Gson().toJson(loginModel))
    }

    override fun onBusinessError(errorBean: ErrorBean) {
        super.onBusinessError(errorBean)
    }
}
