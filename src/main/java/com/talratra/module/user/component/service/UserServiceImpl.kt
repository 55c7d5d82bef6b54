/*
 * Answers login and phone queries from UserSession, and fetches the server's user info, handing it
 * back to the caller as a JSON string.
 */
package com.talratra.module.user.component.service

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.yao.service.IUserService
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import user.service.locator.UserServiceProvider
import user.session.UserSession

/** The signed-in user for the other modules: the session kept in SPUtils, and the user info the server holds. */
@Route(path = "/service/user", name = "用户服务")
class UserServiceImpl : IUserService {

    override fun init(context: Context?) {
    }

    /**
     * isLogin and isLoggedIn give the same answer, as both read UserSession.isLoggedIn.
     */
    override fun isLogin(): Boolean = UserSession.isLoggedIn()

    override fun isLoggedIn(): Boolean = UserSession.isLoggedIn()

    override fun clear() = UserSession.clear()

    override fun fetchUserInfo(callback: (String) -> Unit) {
        // The request runs on the io scheduler and the callback on the main thread; on error the
        // caller gets "{}", so the callback is called on both paths.
        UserServiceProvider.getService().userInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback(Gson().toJson(it.data)) }, { callback("{}") })
    }

    override fun getPhone(): String = UserSession.mobile
}
