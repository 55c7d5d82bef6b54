/*
 * Fetches one kind of message list through the user service and puts the answer in messages, which
 * the screen observes. The subscription joins the view model's disposables, and only the success
 * path is handled here: it ends the loading state, then sets the list.
 */
package com.talratra.module.user.view.message.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.rx.RxUtils
import com.common.yao.http.YaoObserverListener
import com.common.yao.view.base.viewmodel.YaoViewModel
import com.talratra.module.user.model.MessageDetailItemModel
import user.service.locator.UserServiceProvider

class MessageViewModel(app: Application) : YaoViewModel(app) {
    val messages = MutableLiveData<List<MessageDetailItemModel>>()

    /** The messages of one kind: order, coupon, activity or assistant. */
    fun loadMessages(type: String) {
        addDisposable(RxUtils.subscribe(UserServiceProvider.getService().getMessageList(type),
            object : YaoObserverListener<List<MessageDetailItemModel>>() {
                override fun onSuccess(list: List<MessageDetailItemModel>) {
                    dismissLoading()
                    messages.value = list
                }
            }))
    }
}
