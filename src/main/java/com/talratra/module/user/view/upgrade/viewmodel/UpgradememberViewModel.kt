/*
 * Loads the data for the member-upgrade page. requestMemberData passes the caller's map unchanged
 * to getMemberData, and a successful result is stored in memberData, which screens reach through
 * memberData().
 */
package com.talratra.module.user.view.upgrade.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.rx.RxUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoObserverListener
import com.talratra.module.user.model.UpgradeMemberModel
import user.service.locator.UserServiceProvider

class UpgradememberViewModel(app: Application) : BaseViewModel(app) {
    private val memberData = MutableLiveData<UpgradeMemberModel>()

    /**
     * Returns the MutableLiveData itself rather than a read-only view, so callers can set values
     * on it as well as observe it.
     */
    fun memberData(): MutableLiveData<UpgradeMemberModel> = memberData

    fun requestMemberData(map: Map<String, String>) {
        addDisposable(RxUtils.subscribe(UserServiceProvider.getService().getMemberData(map),
            object : YaoObserverListener<UpgradeMemberModel>() {
                override fun onSuccess(model: UpgradeMemberModel) {
                    // The value is set directly rather than posted, so the result has to arrive on
                    // the main thread.
                    memberData.value = model
                }
            }))
    }
}
