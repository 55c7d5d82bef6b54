/*
 * Holds the owner order screens' state as LiveData fields and fills them from OwnerApiService
 * requests. Each public method sends one request through subscribeModel or subscribeBean,
 * registers the returned disposable with addDisposable, and on success writes the reply into its
 * matching field, which observers then read. Only the list and detail loads call hideLoading on
 * success. Only the detail load overrides the failure callbacks, to show a load-failed or
 * network-error state. Every getter, method and callback first offers the call to PatchProxy; when
 * a patch reports isSupported, the patch's result is used and the normal body is skipped.
 */
package com.talratra.module.owner.view.order.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.http.rx.ext.subscribeBean
import com.common.http.rx.ext.subscribeModel
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.model.OrderDetailModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.owner.model.OwnerOrderListModel
import com.talratra.network.owner.api.OwnerApiService

// 订单相关
class OwnerOrderViewModel(app: Application) : BaseViewModel(app) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 订单详情
     */
    val orderDetail: MutableLiveData<OrderDetailModel> = MutableLiveData()
        get() {
            // When a patch handles the getter, its result is cast to this LiveData type and
            // returned in place of the backing field. Otherwise the field created at construction
            // is returned, so every caller shares one instance.
            val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7440, arrayOf<Class<*>>(), MutableLiveData::class.java)
            return if ((patchRedirect.isSupported)) patchRedirect.result as MutableLiveData<OrderDetailModel> else field
        }
    /**
     * 订单列表
     */
    val orderList: MutableLiveData<OwnerOrderListModel> = MutableLiveData()
        get() {
            // Holds the latest reply from loadOrderList; each successful load replaces the value
            // rather than merging into it.
            val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7441, arrayOf<Class<*>>(), MutableLiveData::class.java)
            return if ((patchRedirect.isSupported)) patchRedirect.result as MutableLiveData<OwnerOrderListModel> else field
        }
    /**
     * 发货通知
     */
    val shipResult: MutableLiveData<Any> = MutableLiveData()
        get() {
            // Typed Any, so observers receive the HttpCommonBean set by shipOrder and must cast it
            // themselves.
            val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7442, arrayOf<Class<*>>(), MutableLiveData::class.java)
            return if ((patchRedirect.isSupported)) patchRedirect.result as MutableLiveData<Any> else field
        }
    /**
     * 取消订单
     */
    val cancelResult: MutableLiveData<Any> = MutableLiveData()
        get() {
            // Set by cancelOrder only after the request succeeds, so a failed cancel leaves the
            // previous value in place and observers see no change.
            val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7443, arrayOf<Class<*>>(), MutableLiveData::class.java)
            return if ((patchRedirect.isSupported)) patchRedirect.result as MutableLiveData<Any> else field
        }
    /**
     * 确认收货
     */
    val receiptResult: MutableLiveData<HttpCommonBean> = MutableLiveData()
        get() {
            // Receives the raw HttpCommonBean from confirmReceipt rather than a parsed model,
            // since that call goes through subscribeBean.
            val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7444, arrayOf<Class<*>>(), MutableLiveData::class.java)
            return if ((patchRedirect.isSupported)) patchRedirect.result as MutableLiveData<HttpCommonBean> else field
        }

    /**
     *  获取订单列表
     */
    fun loadOrderList(map: Map<String, String>) {
        // The map is passed unchanged to getOrderList; this method adds no keys of its own, so
        // callers must supply every parameter.
        val patchRedirect = PatchProxy.proxy(arrayOf<Any>(map), this, changeQuickRedirect, false, 7445, arrayOf<Class<*>>(Map::class.java), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        // subscribeModel is typed with the model class, so onSuccess receives an
        // OwnerOrderListModel. Failure callbacks are not overridden here and fall back to
        // YaoObserverListener's own handling.
        addDisposable(subscribeModel<OwnerOrderListModel>(
                OwnerApiService.instance().getOrderList(map), object : YaoObserverListener<OwnerOrderListModel>() {
            override fun onSuccess(model: OwnerOrderListModel) {
                val patchRedirect = PatchProxy.proxy(arrayOf(model), this, changeQuickRedirect, false, 7456, arrayOf<Class<*>>(OwnerOrderListModel::class.java), Void.TYPE)
                if (patchRedirect.isSupported) {
                    return
                }
                // Loading is hidden before the value is set, so observers reacting to orderList
                // run after the loading state has already been cleared.
                hideLoading()
                orderList.value = model
            }
        }))
    }

    /**
     * 取消订单
     */
    fun cancelOrder(orderNumber: String) {
        val patchRedirect = PatchProxy.proxy(arrayOf(orderNumber), this, changeQuickRedirect, false, 7446, arrayOf<Class<*>>(String::class.java), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        // Uses subscribeBean because the reply is a plain HttpCommonBean. Unlike the list and
        // detail loads, no loading state is hidden on success.
        addDisposable(subscribeBean(
                OwnerApiService.instance().cancelOrder(orderNumber), object : YaoObserverListener<HttpCommonBean>() {
            override fun onSuccess(bean: HttpCommonBean) {
                val patchRedirect = PatchProxy.proxy(arrayOf(bean), this, changeQuickRedirect, false, 7450, arrayOf<Class<*>>(HttpCommonBean::class.java), Void.TYPE)
                if (patchRedirect.isSupported) {
                    return
                }
                cancelResult.value = bean
            }
        }))
    }

    /**
     * 发货通知
     */
    fun shipOrder(orderNumber: String, expressNumber: String) {
        val patchRedirect = PatchProxy.proxy(arrayOf<Any>(orderNumber, expressNumber), this, changeQuickRedirect, false, 7447, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        // Both strings go into the same shipOrder request; this method does not check either one
        // before sending.
        addDisposable(subscribeBean(
                OwnerApiService.instance().shipOrder(orderNumber, expressNumber), object : YaoObserverListener<HttpCommonBean>() {
            override fun onSuccess(bean: HttpCommonBean) {
                val patchRedirect = PatchProxy.proxy(arrayOf(bean), this, changeQuickRedirect, false, 7451, arrayOf<Class<*>>(HttpCommonBean::class.java), Void.TYPE)
                if (patchRedirect.isSupported) {
                    return
                }
                // The bean is stored in a LiveData<Any>, so observers of shipResult lose its
                // static type.
                shipResult.value = bean
            }
        }))
    }

    /**
     * 确认收货
     */
    fun confirmReceipt(orderNumber: String) {
        val patchRedirect = PatchProxy.proxy(arrayOf(orderNumber), this, changeQuickRedirect, false, 7448, arrayOf<Class<*>>(String::class.java), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        addDisposable(subscribeBean(
                OwnerApiService.instance().confirmReceipt(orderNumber), object : YaoObserverListener<HttpCommonBean>() {
            override fun onSuccess(bean: HttpCommonBean) {
                val patchRedirect = PatchProxy.proxy(arrayOf(bean), this, changeQuickRedirect, false, 7452, arrayOf<Class<*>>(HttpCommonBean::class.java), Void.TYPE)
                if (patchRedirect.isSupported) {
                    return
                }
                receiptResult.value = bean
            }
        }))
    }

    /**
     * 订单详情
     */
    fun loadOrderDetail(map: Map<String, String>) {
        // Takes the same map-of-strings form as loadOrderList and passes it as-is to
        // getOrderDetail.
        val patchRedirect = PatchProxy.proxy(arrayOf<Any>(map), this, changeQuickRedirect, false, 7449, arrayOf<Class<*>>(Map::class.java), Void.TYPE)
        if (patchRedirect.isSupported) {
            return
        }
        addDisposable(subscribeModel<OrderDetailModel>(
                OwnerApiService.instance().getOrderDetail(map), object : YaoObserverListener<OrderDetailModel>() {
            // Only this request overrides the failure callbacks. The super call runs the
            // listener's default handling first, and then the view model switches its page state
            // to load-failed.
            override fun onLoadDataFailed() {
                val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7454, arrayOf<Class<*>>(), Void.TYPE)
                if (patchRedirect.isSupported) {
                    return
                }
                super.onLoadDataFailed()
                showLoadFailed()
            }

            // Follows the same order as onLoadDataFailed: default handling first, then
            // showNetworkError. A network failure and a load failure therefore lead to different
            // page states.
            override fun onNetworkFailed() {
                val patchRedirect = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7455, arrayOf<Class<*>>(), Void.TYPE)
                if (patchRedirect.isSupported) {
                    return
                }
                super.onNetworkFailed()
                showNetworkError()
            }

            override fun onSuccess(model: OrderDetailModel) {
                val patchRedirect = PatchProxy.proxy(arrayOf(model), this, changeQuickRedirect, false, 7453, arrayOf<Class<*>>(OrderDetailModel::class.java), Void.TYPE)
                if (patchRedirect.isSupported) {
                    return
                }
                hideLoading()
                orderDetail.value = model
            }

        }))
    }

}
