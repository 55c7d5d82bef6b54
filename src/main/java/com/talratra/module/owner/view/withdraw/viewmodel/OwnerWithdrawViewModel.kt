/*
 * Fetches and posts withdraw data: the withdraw page info, the submit result, the account binding
 * and code sending results, monthly records and a record's detail. Each request is added as a
 * disposable, so it is tied to the view model. Each success sets one LiveData; some are public
 * fields and some sit behind getters. The loading calls switch the page to content before setting
 * their value, while submit, binding and code sending do not.
 */
package com.talratra.module.owner.view.withdraw.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.http.rx.ext.subscribeBean
import com.common.http.rx.ext.subscribeModel
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.bean.HttpCommonBean
import com.talratra.module.owner.model.WithdrawDetailModel
import com.talratra.module.owner.model.WithdrawModel
import com.talratra.module.owner.model.WithdrawRecordModel
import com.talratra.module.owner.model.WithdrawResultModel
import com.talratra.network.owner.api.OwnerApiService
import kotlin.math.roundToInt

/**
 * 会员提现: 提现信息、提现、绑定账号、提现记录、提现详情
 */
class OwnerWithdrawViewModel(app: Application) : BaseViewModel(app) {

    @JvmField
    val withdraw = MutableLiveData<WithdrawModel>()

    @JvmField
    val withdrawSuccess = MutableLiveData<WithdrawResultModel>()

    @JvmField
    val withdrawDetail = MutableLiveData<WithdrawDetailModel>()

    /**
     * Private, reached through the getters below.
     */
    private val bindResult = MutableLiveData<HttpCommonBean>()
    private val sendCodeResult = MutableLiveData<HttpCommonBean>()
    private val withdrawRecordData = MutableLiveData<WithdrawRecordModel>()

    fun getBindResult(): MutableLiveData<HttpCommonBean> = bindResult

    fun getSendCodeResult(): MutableLiveData<HttpCommonBean> = sendCodeResult

    fun getWithdrawRecordData(): MutableLiveData<WithdrawRecordModel> = withdrawRecordData

    fun getWithdraw() {
        addDisposable(subscribeModel(OwnerApiService.instance().getWithdraw(), object : YaoObserverListener<WithdrawModel>() {
            override fun onSuccess(result: WithdrawModel) {
                showContent()
                withdraw.value = result
            }
        }))
    }

    /** 提现, amount in fen */
    fun post(amount: Float) {
        // The amount is rounded to the nearest whole number before sending: 1050.4 becomes "1050"
        // and 1050.5 becomes "1051".
        addDisposable(subscribeModel(OwnerApiService.instance().withdraw(amount.roundToInt().toString()), object : YaoObserverListener<WithdrawResultModel>() {
            override fun onSuccess(result: WithdrawResultModel) {
                withdrawSuccess.value = result
            }
        }))
    }

    fun sendCode(phone: String) {
        // The result is posted whole, and the observer decides what it means.
        addDisposable(subscribeBean(OwnerApiService.instance().sendCode(phone), object : YaoObserverListener<HttpCommonBean>() {
            override fun onSuccess(result: HttpCommonBean) {
                sendCodeResult.value = result
            }
        }))
    }

    fun bindAccount(name: String, account: String, code: String) {
        // Name, account and code are sent together; the result goes to bindResult for its getter's
        // observers.
        addDisposable(subscribeBean(OwnerApiService.instance().bindAccount(name, account, code), object : YaoObserverListener<HttpCommonBean>() {
            override fun onSuccess(result: HttpCommonBean) {
                bindResult.value = result
            }
        }))
    }

    /** month "yyyy-MM"; empty for the latest records */
    fun loadWithdrawRecords(month: String = "") {
        // The month goes to the service unchanged, with no format check here.
        addDisposable(subscribeModel(OwnerApiService.instance().getWithdrawRecords(month), object : YaoObserverListener<WithdrawRecordModel>() {
            override fun onSuccess(result: WithdrawRecordModel) {
                showContent()
                withdrawRecordData.value = result
            }
        }))
    }

    fun requestWithdrawDetail(id: String) {
        // Posts the detail of one record, looked up by its id, to withdrawDetail.
        addDisposable(subscribeModel(OwnerApiService.instance().getWithdrawDetail(id), object : YaoObserverListener<WithdrawDetailModel>() {
            override fun onSuccess(result: WithdrawDetailModel) {
                showContent()
                withdrawDetail.value = result
            }
        }))
    }
}
