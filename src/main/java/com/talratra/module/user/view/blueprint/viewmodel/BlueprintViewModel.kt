/*
 * Wraps four user-service calls. Each one subscribes through RxUtils, keeps the subscription with
 * addDisposable, and on success sets one LiveData. Screens read the own and all-goods lists
 * through their getters and observe sentBlueprint directly. sendBlueprintResult exists only after
 * initData, so initData must run before loadBlueprintDetail is called or the result is observed.
 */
package com.talratra.module.user.view.blueprint.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.rx.RxUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoObserverListener
import com.talratra.module.user.model.MyBluePrintModel
import com.talratra.module.user.model.SendBlueprintResponseModel
import com.talratra.module.user.model.SingleUserBluePrintModel
import user.service.locator.UserServiceProvider

/** The user's own blueprints, a goods' blueprints, and one blueprint's review result. */
class BlueprintViewModel(app: Application) : BaseViewModel(app) {
    private val myBlueprintLiveData = MutableLiveData<MyBluePrintModel>()
    private val allBlueprintLiveData = MutableLiveData<List<SingleUserBluePrintModel>?>()
    /**
     * Reading it before initData throws UninitializedPropertyAccessException.
     */
    lateinit var sendBlueprintResult: MutableLiveData<SendBlueprintResponseModel>
    /** The blueprint the server took, or null when it refused it. */
    val sentBlueprint = MutableLiveData<SendBlueprintResponseModel?>()

    fun initData() {
        // Calling it again replaces the LiveData, so earlier observers no longer get results.
        sendBlueprintResult = MutableLiveData()
    }

    fun getMyBlueprintLiveData(): MutableLiveData<MyBluePrintModel> = myBlueprintLiveData

    fun getAllBlueprintLiveDate(): MutableLiveData<List<SingleUserBluePrintModel>?> = allBlueprintLiveData

    fun loadMyBlueprints(map: Map<String, String>) {
        addDisposable(RxUtils.subscribe(UserServiceProvider.getService().getMyBlueprints(map),
            object : YaoObserverListener<MyBluePrintModel>() {
                override fun onSuccess(model: MyBluePrintModel) {
                    myBlueprintLiveData.value = model
                }
            }))
    }

    fun getAllBlueprint(map: Map<String, String>) {
        addDisposable(RxUtils.subscribe(UserServiceProvider.getService().getAllBlueprint(map),
            object : YaoObserverListener<List<SingleUserBluePrintModel>>() {
                override fun onSuccess(list: List<SingleUserBluePrintModel>) {
                    // An empty list is set too; UserBlueprintActivity treats it as the end of the
                    // pages.
                    allBlueprintLiveData.value = list
                }
            }))
    }

    fun loadBlueprintDetail(commentsId: String) {
        addDisposable(RxUtils.subscribe(UserServiceProvider.getService().getBlueprintDetail(commentsId),
            object : YaoObserverListener<SendBlueprintResponseModel>() {
                override fun onSuccess(model: SendBlueprintResponseModel) {
                    sendBlueprintResult.value = model
                }
            }))
    }

    fun sendBlueprint(map: Map<String, String>) {
        addDisposable(RxUtils.subscribe(UserServiceProvider.getService().sendBlueprint(map),
            object : YaoObserverListener<SendBlueprintResponseModel>() {
                override fun onSuccess(model: SendBlueprintResponseModel) {
                    // Both success and failure reach the observer, which tells them apart by null.
                    sentBlueprint.value = model
                }

                override fun onError(e: Throwable) {
                    // super keeps the base error handling, and the null set after it marks the
                    // failure.
                    super.onError(e)
                    sentBlueprint.value = null
                }
            }))
    }
}
