/*
 * Drives phone-code and WeChat sign-in screens: each action method sends one request from
 * UserServiceProvider's service through HttpHelper, registers the subscription with
 * addSubscription, and posts the outcome into a LiveData that the view reads through a getter.
 * Binding by WeChat, binding by phone, code verification and WeChat login each have their own
 * success LiveData. The first three share verifyCodeError for failures. Send-code results use
 * codeData and codeError, and the repository getters read invite records separately.
 */
package com.talratra.module.user.view.login.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.common.base.http.bean.ErrorBean
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.model.LoginModel
import com.common.yao.model.UserInfoModel
import com.common.yao.view.base.viewmodel.CoroutineViewModel

import app.common.base.http.rx.HttpHelper
import app.core.base.db.entity.ClickEvent
import app.repository.InviteRepository

import io.reactivex.Flowable

import user.service.locator.UserServiceProvider

class LoginViewModel(app: Application) : CoroutineViewModel(app) {
    private val repository = InviteRepository(app)
    private val bindPhoneData = MutableLiveData<UserInfoModel>()
    private val bindPhoneByWechat = MutableLiveData<LoginModel>()

    init {
        // Property initializers and init blocks run in declaration order, so this call changes
        // nothing at construction and codeError stays empty until the first sendCode outcome.
        resetCodeState()
    }

    fun bindWechatPhone(mobile: String, code: String, openId: String, unionId: String) {
        // On failure the base handler runs first, then the Throwable goes to verifyCodeError,
        // which login and verifyCode also write, so an observer cannot tell which request failed.
        addSubscription(HttpHelper.subscribe(UserServiceProvider.getService().bindPhoneByWechat(mobile, code, openId, unionId),object :YaoObserverListener<LoginModel>(true) {
            override fun onSuccess(loginBean: LoginModel) {
                bindPhoneByWechat.value = loginBean
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                verifyCodeError.value = e
            }
        }))
    }

    fun getBindPhoneByWechat(): MutableLiveData<LoginModel> {
        return bindPhoneByWechat
    }

    fun getBindPhoneData(): MutableLiveData<UserInfoModel> {
        return bindPhoneData
    }


    /**
     * Despite its name, this calls bindPhone and delivers to bindPhoneData, not loginData.
     */
    fun login(mobile: String, code: String) {
        addSubscription(HttpHelper.subscribe(UserServiceProvider.getService().bindPhone(mobile, code),object :YaoObserverListener<UserInfoModel>(true) {
            override fun onSuccess(userInfo: UserInfoModel) {
                bindPhoneData.value = userInfo
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                verifyCodeError.value = e
            }
        }))
    }

    fun sendCode(mobile: String) {
        // Uses subscribeCommon rather than subscribe, and only business errors are forwarded;
        // other failures go no further than the listener's base handling.
        addSubscription(HttpHelper.subscribeCommon(UserServiceProvider.getService().sendCode(mobile),object :YaoObserverListener<HttpCommonBean>(true){
            override fun onSuccess(loginBean: HttpCommonBean) {
                // Resets codeError to 0 before posting codeData, so a status from an earlier
                // failed send is cleared by the time observers see the success.
                resetCodeState()
                codeData.value = loginBean
            }
            override fun onBusinessError(errorBean: ErrorBean) {
                super.onBusinessError(errorBean)
                // Only the numeric status is kept; the rest of the ErrorBean is dropped.
                codeError.value = errorBean.status
            }
        }))
    }
    /**
     * Declared below the init block, so this field is still null when resetCodeState first runs.
     */
    private val codeData = MutableLiveData<Any>()
    private val codeError = MutableLiveData<Int>()

    fun getCodeData(): MutableLiveData<Any> {
        return codeData
    }

    /**
     * Clears the last send-code status so an earlier error does not count for the next request.
     * The init block calls it before codeError exists, hence the check.
     */
    @Suppress("SENSELESS_COMPARISON")
    private fun resetCodeState() {
        if (codeError != null) codeError.value = 0
    }

    fun getCodeError(): MutableLiveData<Int> {
        return codeError
    }

    /**
     * Filled only by loginWechat.
     */
    private val loginData = MutableLiveData<LoginModel>()
    fun getLoginData(): MutableLiveData<LoginModel>{
        return loginData
    }

    private val loginErrorData = MutableLiveData<ErrorBean>()
    fun getLoginErrorData(): MutableLiveData<ErrorBean> {
        return loginErrorData
    }

    fun getRepository(): InviteRepository{
        return repository
    }

    private val verifyCodeData = MutableLiveData<LoginModel>()
    fun getVerifyCodeData(): MutableLiveData<LoginModel> {
        return verifyCodeData
    }

    private val verifyCodeError = MutableLiveData<Any>()
    fun getVerifyCodeError(): MutableLiveData<Any> {
        return verifyCodeError
    }


    /**
     * Hands back the repository's stream for this user id; the lookup is not tied to
     * addSubscription.
     */
    fun getUserFlow(userId: String): Flowable<ClickEvent?> {
        return repository.queryInvite(userId)
    }

    fun getUser(userId: String): ClickEvent? {
        return repository.getInvite(userId)
    }

    fun verifyCode(mobile: String, code: String){
        addSubscription(HttpHelper.subscribe(UserServiceProvider.getService().verifyCode(mobile, code),object :YaoObserverListener<LoginModel>(true){
            override fun onSuccess(data: LoginModel) {
                verifyCodeData.value = data
            }
            override fun onError(e: Throwable) {
                super.onError(e)
                verifyCodeError.value = e
            }
        }))
    }

    fun loginWechat(map: Map<String, String>) {
        // Unlike the other requests, this listener is built without the true argument, and only
        // business errors reach loginErrorData.
        addSubscription(HttpHelper.subscribe(UserServiceProvider.getService().wechatLogin(map),object :YaoObserverListener<LoginModel>() {
            override fun onSuccess(loginBean: LoginModel) {
                loginData.value = loginBean
            }
            override fun onBusinessError(errorBean: ErrorBean) {
                super.onBusinessError(errorBean)
                loginErrorData.value = errorBean
            }
        }))
    }



}
