/*
 * Loads the qualification and rule data on each loadData call and exposes it only as read-only
 * LiveData, keeping the mutable holder private.
 */
package com.talratra.view.rule.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.onsale.api.ApiServices
import com.common.base.view.base.viewmodel.BaseViewModel
import com.talratra.model.QualificationRuleModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** The qualifications and rules page: the licence picture and the agreement links. */
class RuleViewModel(app: Application) : BaseViewModel(app) {
    private val qualificationRule = MutableLiveData<QualificationRuleModel>()

    fun getQualificationRule(): LiveData<QualificationRuleModel> = qualificationRule

    fun loadData() {
        addDisposable(ApiServices.service.getQualificationRule().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Status 0 posts the data; any other status shows the server's msg as the error, and a
            // failed stream shows the network error. Success does not call showContent here.
            if (it.status == 0) qualificationRule.value = it.data else showError(it.msg)
        }, { showNetworkError() }))
    }
}
