/*
 * Holds the address screens' server calls. Each method subscribes one request of the user service,
 * keeps the subscription through addDisposable, and on success puts the response into its own
 * LiveData for the screen to observe. Setting a default, saving and deleting also post an address
 * id on LiveEventBus, so other screens that show an address can refresh. Loading only fills
 * addressList. A failed request sets nothing and posts nothing, because only onSuccess is
 * overridden.
 */
package com.talratra.module.user.view.address.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.rx.RxUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.bean.HttpCommonBean
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.model.AddressItemModel
import user.service.locator.UserServiceProvider

class AddressViewModel(app: Application) : BaseViewModel(app) {
    val setDefaultData = MutableLiveData<HttpCommonBean>()
    val addressList = MutableLiveData<List<AddressItemModel>>()
    val saveData = MutableLiveData<HttpCommonBean>()
    val deleteData = MutableLiveData<HttpCommonBean>()

    /** Saves the address with is_default=1 and tells the screens that show an address. */
    fun setDefaultAddress(map: HashMap<String, String>) {
        addDisposable(RxUtils.subscribeApi(UserServiceProvider.getService().setDefaultAddress(map),
            object : YaoObserverListener<HttpCommonBean>() {
                override fun onSuccess(bean: HttpCommonBean) {
                    setDefaultData.value = bean
                    // The id is read from the map, so the event carries null when the map has no
                    // "id" key.
                    LiveEventBus.get<Any>("set_default_address").post(map["id"])
                }
            }))
    }

    fun loadAddressList() {
        // Every success replaces the whole list in addressList.
        addDisposable(RxUtils.subscribe(UserServiceProvider.getService().getAddressList(),
            object : YaoObserverListener<List<AddressItemModel>>() {
                override fun onSuccess(list: List<AddressItemModel>) {
                    addressList.value = list
                }
            }))
    }

    /** Adds (no id) or changes an address and tells the screens that show an address. */
    fun saveAddress(map: HashMap<String, String>) {
        addDisposable(RxUtils.subscribeApi(UserServiceProvider.getService().setDefaultAddress(map),
            object : YaoObserverListener<HttpCommonBean>() {
                override fun onSuccess(bean: HttpCommonBean) {
                    saveData.value = bean
                    // A new address has no id in the map, so observers of this event get an empty
                    // string for an added address.
                    LiveEventBus.get<Any>("edit_default_address").post(map["id"] ?: "")
                }
            }))
    }

    fun deleteAddress(id: String) {
        // Neither deleteData nor the delete_address event is set before the server answers
        // successfully, and addressList is not changed here.
        addDisposable(RxUtils.subscribeApi(UserServiceProvider.getService().deleteAddress(id),
            object : YaoObserverListener<HttpCommonBean>() {
                override fun onSuccess(bean: HttpCommonBean) {
                    deleteData.value = bean
                    LiveEventBus.get<Any>("delete_address").post(id)
                }
            }))
    }
}
