package com.talratra.module.user.view.address.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.rx.RxUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.bean.HttpCommonBean
import com.jeremyliao.liveeventbus.LiveEventBus
import user.service.locator.UserServiceProvider

class AddressViewModel(app: Application) : BaseViewModel(app) {
    val setDefaultData = MutableLiveData<HttpCommonBean>()

    /** Saves the address with is_default=1 and tells the screens that show an address. */
    fun setDefaultAddress(map: HashMap<String, String>) {
        addDisposable(RxUtils.subscribeApi(UserServiceProvider.getService().setDefaultAddress(map),
            object : YaoObserverListener<HttpCommonBean>() {
                override fun onSuccess(bean: HttpCommonBean) {
                    setDefaultData.value = bean
                    LiveEventBus.get("set_default_address").post(map["id"])
                }
            }))
    }
}
