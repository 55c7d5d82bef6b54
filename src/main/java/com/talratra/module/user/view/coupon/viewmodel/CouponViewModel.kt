/*
 * Holds one coupon list LiveData and fills it from the user service's getCouponList, using the
 * caller's query map. Each successful load replaces the value. Only onSuccess is overridden here,
 * so a failed load leaves the previous list in place.
 */
package com.talratra.module.user.view.coupon.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.rx.RxUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoObserverListener
import com.common.yao.model.CouponListModel
import user.service.locator.UserServiceProvider

class CouponViewModel(app: Application) : BaseViewModel(app) {
    private val couponListData = MutableLiveData<CouponListModel>()

    fun getCouponListData(): MutableLiveData<CouponListModel> = couponListData

    fun loadCouponList(map: Map<String, String>) {
        addDisposable(RxUtils.subscribe(UserServiceProvider.getService().getCouponList(map),
            object : YaoObserverListener<CouponListModel>() {
                override fun onSuccess(model: CouponListModel) {
                    couponListData.value = model
                }
            }))
    }
}
