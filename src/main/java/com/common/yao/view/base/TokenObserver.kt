/*
 * On a successful token response, stores the token, user id and auto-login token in shared
 * preferences under fixed keys.
 */
package com.common.yao.view.base

import com.common.base.utils.SPUtils
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.bean.YTokenBean

class TokenObserver(hideDialog: Boolean) : YaoObserverListener<YTokenBean>(hideDialog) {
    override fun onSuccess(result: YTokenBean) {
        SPUtils.put("ytoken", result.ytoken)
        SPUtils.put("yuid", result.yuid)
        SPUtils.put("auto_login_ytoken", result.auto_login_ytoken)
    }
}
