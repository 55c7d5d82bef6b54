/*
 * Drives phone login and binding screens. Each network method subscribes to a call on the service
 * from UserServiceProvider, registers the subscription with addDisposable, and on success posts
 * the result into one of the LiveData fields that the screen observes. Failures of phone binding
 * and code verification also go to verifyCodeError, after the listener's own error handling runs.
 * Invite records are stored and read through InviteRepository: writes run inside launch, and reads
 * are returned directly or as a Flowable.
 */
package com.talratra.module.user.view.login.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.common.base.rx.ObservableUtils
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.model.LoginModel
import com.common.yao.model.UserInfoModel
import com.common.yao.view.base.viewmodel.CoroutineViewModel

import app.core.base.db.entity.ClickEvent
import app.repository.InviteRepository

import io.reactivex.Flowable

import user.service.locator.UserServiceProvider

class VerifyViewModel(app: Application) : CoroutineViewModel(app) {

    val bindPhoneData = MutableLiveData<UserInfoModel>()
    val bindPhoneByWechat = MutableLiveData<LoginModel>()
    val verifyCodeData = MutableLiveData<LoginModel>()
    /**
     * Typed Any and fed the Throwable from bindPhone, bindWechatPhone and verifyCode, so the value
     * alone does not say which of the three calls failed.
     */
    val verifyCodeError = MutableLiveData<Any>()
    val getCodeData = MutableLiveData<Any>()
    val inviteCodeData = MutableLiveData<LoginModel.UserInfo>()
    val repository = InviteRepository(app)

    init {
        hideLoading()
    }

    /**
     * 获得邀请码
     */
    fun loginByCode(code: String) {
        addDisposable(
            ObservableUtils.subscribe(
                UserServiceProvider.instance.getService().getInviteCodeInfo(code),
                object : YaoObserverListener<LoginModel.UserInfo>(true) {
                    override fun onSuccess(result: LoginModel.UserInfo) {
                        inviteCodeData.value = result
                    }
                })
        )
    }

    fun bindPhone(mobile: String, code: String) {
        addDisposable(
            ObservableUtils.subscribe(
                UserServiceProvider.instance.getService().bindPhone(mobile, code),
                object : YaoObserverListener<UserInfoModel>(true) {
                    override fun onSuccess(result: UserInfoModel) {
                        bindPhoneData.value = result
                    }

                    override fun onError(e: Throwable) {
                        // The default handling runs first, then the error is posted for the
                        // screen.
                        super.onError(e)
                        verifyCodeError.value = e
                    }
                })
        )
    }

    fun bindWechatPhone(
        mobile: String,
        code: String,
        open_id: String,
        union_id: String
    ) {
        addDisposable(
            ObservableUtils.subscribe(
                UserServiceProvider.instance.getService()
                    .bindWechatPhone(
                        mobile,
                        code,
                        open_id,
                        union_id
                    ),
                object : YaoObserverListener<LoginModel>(true) {
                    override fun onSuccess(result: LoginModel) {
                        bindPhoneByWechat.value = result
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        verifyCodeError.value = e
                    }
                })
        )
    }

    fun sendVerifyCode(mobile: String) {
        addDisposable(
            ObservableUtils.subscribeSilently(
                UserServiceProvider.instance.getService().sendVerifyCode(mobile),
                object : YaoObserverListener<HttpCommonBean>() {
                    override fun onSuccess(result: HttpCommonBean) {
                        this@VerifyViewModel.hideLoading()
                        this@VerifyViewModel.getCodeData.value = result
                    }
                })
        )
    }

    fun verifyCode(mobile: String, code: String) {
        addDisposable(
            ObservableUtils.subscribe(
                UserServiceProvider.instance.getService().verifyCode(mobile, code),
                object : YaoObserverListener<LoginModel>(true) {
                    override fun onSuccess(result: LoginModel) {
                        verifyCodeData.value = result
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        verifyCodeError.value = e
                    }
                })
        )
    }

    fun insert(inviteCode: ClickEvent) {
        // saveInvite runs inside launch, so insert returns before the record is written, and a
        // queryInviteCode made right after may not see it yet.
        launch {
            repository.saveInvite(inviteCode)
        }
    }

    /**
     * The Flowable is not passed to addDisposable, so whoever subscribes must dispose of it.
     */
    fun observeInviteCode(userId: String): Flowable<ClickEvent?> = repository.queryInvite(userId)


    /**
     * Runs on the caller's thread and returns at once, unlike the writes that go through launch.
     */
    fun queryInviteCode(userId: String): ClickEvent? = repository.getInvite(userId)

    fun updateDialog(userId: String, inviteDialog: Boolean) {
        // Same pattern as insert: the update is not finished when this method returns.
        launch {
            repository.updateInviteDialog(userId, inviteDialog)
        }
    }


}
