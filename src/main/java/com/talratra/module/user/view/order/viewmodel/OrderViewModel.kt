/*
 * Drives the order screens: each public method sends one request through the user or on-sale
 * service from UserServiceProvider, registers the Rx subscription with addDisposable, and on
 * success posts the response to one of the MutableLiveData fields for the view to observe. Loading
 * state is split between caller and callback: only the submit methods call showLoading themselves,
 * while many success handlers call dismissLoading and the rest leave the indicator alone. Several
 * requests share one output field, such as mutableOrder or onsaleOrderInfo, and models that carry
 * a countdown get an absolute end time computed when they arrive. Results are written with
 * setValue, which LiveData allows only on the main thread.
 */
package com.talratra.module.user.view.order.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.http.bean.ErrorBean
import com.common.base.rx.RxUtils
import com.common.base.util.ToastUtils
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.log.YaoLog
import com.common.yao.model.OrderDetailModel
import com.common.yao.model.OrderListModel
import com.common.yao.model.PaySuccessDialogModel
import com.common.yao.view.base.viewmodel.YaoViewModel
import user.service.locator.UserServiceProvider
import com.talratra.module.user.model.CartOrderInfoModel
import com.talratra.module.user.model.LocationModel
import com.talratra.module.user.model.OrderInfoModel
import com.talratra.module.user.model.OrderPayModel
import java.util.TreeMap

/**
 * Extends YaoViewModel, whose addDisposable, showLoading, dismissLoading and failure helpers the
 * methods below rely on.
 */
class OrderViewModel(app: Application) : YaoViewModel(app) {
    /**
     * Each LiveData below is written by the callbacks in this class and read by observers in the
     * view; none is cleared between requests, so an observer that subscribes later still receives
     * the last value.
     */
    val logoutData = MutableLiveData<Any>()
    val payDialogData = MutableLiveData<PaySuccessDialogModel>()
    val orderDetailData = MutableLiveData<OrderDetailModel>()
    val confirmReceiptData = MutableLiveData<Any>()
    val cancelOrderData = MutableLiveData<Any>()
    val orderListData = MutableLiveData<OrderListModel>()
    val mutableOrderInfo = MutableLiveData<CartOrderInfoModel>()
    val mutableAddress = MutableLiveData<LocationModel>()
    val mutableLikes = MutableLiveData<List<GoodsListBean>>()
    /**
     * Shared by the three goods submit methods and submitCartOrder, so the value alone does not
     * tell an observer which path produced the order.
     */
    val mutableOrder = MutableLiveData<OrderPayModel>()
    /**
     * Receives ErrorBean.status whenever a submit call ends in a business error; success never
     * writes it, so it keeps the last failure status.
     */
    val mutableStates = MutableLiveData<Int>()
    val mutableDeleteOrder = MutableLiveData<HttpCommonBean>()
    val riskTest = MutableLiveData<Any>()
    val singleOrderInfo = MutableLiveData<OrderInfoModel>()
    /**
     * Filled by both loadOnsaleOrderInfo and refreshOnsaleOrderInfo, in each case with total_time
     * already turned into an end time.
     */
    val onsaleOrderInfo = MutableLiveData<OrderInfoModel>()

    /**
     * This is the only request here that overrides the load and network failure callbacks, calling
     * the parent first and then showLoadDataFailed or showNetworkFailed so the screen can show an
     * error state instead of the detail.
     */
    fun loadOrderDetail(map: Map<String, String>) {
        addDisposable(RxUtils.subscribe(
            UserServiceProvider.getService().getOrderDetail(map),
            object : YaoObserverListener<OrderDetailModel>() {
                override fun onSuccess(model: OrderDetailModel) {
                    dismissLoading()
                    orderDetailData.value = model
                }

                override fun onLoadDataFailed() {
                    super.onLoadDataFailed()

                    showLoadDataFailed()
                }

                override fun onNetworkFailed() {
                    super.onNetworkFailed()

                    showNetworkFailed()
                }
            }
        ))
    }

    /**
     * Passes the query map through unchanged; dismissLoading runs only on success, and no failure
     * callback is overridden here.
     */
    fun loadOrderList(map: Map<String, String>){
        addDisposable(RxUtils.subscribe(
            UserServiceProvider.getService().getOrderList(map),
            object : YaoObserverListener<OrderListModel>() {
                override fun onSuccess(model: OrderListModel) {
                    dismissLoading()
                    orderListData.value = model
                }
            }
        ))
    }

    /**
     * A null addressId is sent as an empty string, the same as leaving the default, so the request
     * never carries null.
     */
    fun loadCartOrderInfo(cartId:String,addressId:String?="") {
        addDisposable(RxUtils.subscribe(
            UserServiceProvider.getService().getCartOrderInfo(cartId,addressId?:""),
            object : YaoObserverListener<CartOrderInfoModel>() {
                override fun onSuccess(model: CartOrderInfoModel) {
                    mutableOrderInfo.value=model
                    dismissLoading()
                }
            }
        ))
    }

    fun loadOnsaleOrderInfo(goodsNum: Int, id: String, sku_id: String, supplier_id: String?,activityType: String,addressId:String?) {
        addDisposable(RxUtils.subscribe(
            UserServiceProvider.getOnsaleService().getOnsaleOrderInfo(goodsNum, id, sku_id, supplier_id,activityType,addressId?:""),
            object : YaoObserverListener<OrderInfoModel>() {
                override fun onSuccess(model: OrderInfoModel) {
                    // turn the remaining time into an absolute end time
                    model.total_time=model.time_rest+System.currentTimeMillis()
                    onsaleOrderInfo.value=model
                    dismissLoading()
                }
            }
        ))
    }

    /**
     * Same arguments and same end-time conversion as loadOnsaleOrderInfo, but calls
     * refreshOnsaleOrderInfo of the on-sale service; its result replaces whatever onsaleOrderInfo
     * held.
     */
    fun refreshOnsaleOrderInfo(goodsNum: Int, id: String, sku_id: String, supplier_id: String?, activityType: String,addressId:String?) {
        addDisposable(RxUtils.subscribe(
            UserServiceProvider.getOnsaleService().refreshOnsaleOrderInfo(goodsNum, id, sku_id, supplier_id,activityType,addressId?:""),
            object : YaoObserverListener<OrderInfoModel>() {
                override fun onSuccess(model: OrderInfoModel) {
                    model.total_time=model.time_rest+System.currentTimeMillis()
                    onsaleOrderInfo.value=model
                    dismissLoading()
                }
            }
        ))
    }

    /**
     * Unlike the on-sale variants this goes through getService and stores the model's times as
     * they arrive, without converting them.
     */
    fun loadSingleOrderInfo(goodsNum: Int, id: String, sku_id: String, supplier_id: String?,activityType: String,addressId:String?){
        addDisposable(RxUtils.subscribe(
            UserServiceProvider.getService().getSingleOrderInfo(goodsNum, id, sku_id, supplier_id,activityType,addressId?:""),
            object : YaoObserverListener<OrderInfoModel>() {
                override fun onSuccess(model: OrderInfoModel) {
                    singleOrderInfo.value=model
                    dismissLoading()
                }
            }
        ))
    }

    /**
     * Neither shows nor dismisses loading, so it can run next to another request without touching
     * the indicator.
     */
    fun loadLocation() {
        addDisposable(RxUtils.subscribe(
            UserServiceProvider.getService().getLocation(),
            object : YaoObserverListener<LocationModel>() {
                override fun onSuccess(model: LocationModel) {
                    mutableAddress.value = model
                }
            }
        ))
    }

    /**
     * Both arguments default to empty strings, which are sent as they are.
     */
    fun loadGoodsList(order_number:String="",ypm:String="") {
        addDisposable(RxUtils.subscribe(
            UserServiceProvider.getService().getLikeGoodsList(order_number,ypm),
            object : YaoObserverListener<List<GoodsListBean>>() {
                override fun onSuccess(list: List<GoodsListBean>) {
                    dismissLoading()
                    mutableLikes.value = list
                }
            }
        ))
    }

    /**
     * Uses subscribeApi, as do the other requests here that return a bare HttpCommonBean; the bean
     * itself is stored in riskTest.
     */
    fun checkRiskTest(){
        addDisposable(RxUtils.subscribeApi(
            UserServiceProvider.getService().getRiskTest(),
            object : YaoObserverListener<HttpCommonBean>() {
                override fun onSuccess(bean: HttpCommonBean) {
                    riskTest.value=bean
                }
            }
        ))
    }

    /**
     * Shows loading before subscribing so the indicator covers the whole submit; both handled
     * outcomes, success and business error, dismiss it.
     */
    fun submitGoodsOrder(goodsId: String, skuId: String, addressId: String, goodsNum: Int=1, remark: String="", supplierId: String?, coupon_id: String?, type: String="", source: String="",params:String="",freight_coupon_id:String="",extra:String="") {
        showLoading()
        addDisposable(RxUtils.subscribe(
            UserServiceProvider.getOnsaleService().submitGoodsOrder(goodsId, skuId, addressId, goodsNum, remark, supplierId, coupon_id,type,source,params,freight_coupon_id,extra),
            object : YaoObserverListener<OrderPayModel>() {
                override fun onSuccess(model: OrderPayModel) {
                    dismissLoading()
                    mutableOrder.value = model
                }

                override fun onBusinessError(bean: ErrorBean) {
                    // dismissLoading runs before the parent handler, then the server message is
                    // shown as a toast and the status goes to mutableStates for the view to react
                    // to.
                    dismissLoading()
                    super.onBusinessError(bean)
                    ToastUtils.ToastHelper.show(bean.msg)
                    mutableStates.value = bean.status
                }
            }
        ))
    }

    /**
     * Same arguments and callbacks as submitGoodsOrder, but calls submitGoodsOrderAlt of the
     * on-sale service; placeOrder sends on-sale purchases here.
     */
    fun submitGoodsOrderAlt(goodsId: String, skuId: String, addressId: String, goodsNum: Int=1, remark: String="", supplierId: String?, coupon_id: String?, type: String="", source: String="",params:String="",freight_coupon_id:String="",extra:String="") {
        showLoading()
        addDisposable(RxUtils.subscribe(
            UserServiceProvider.getOnsaleService().submitGoodsOrderAlt(goodsId, skuId, addressId, goodsNum, remark, supplierId, coupon_id,type,source,params,freight_coupon_id,extra),
            object : YaoObserverListener<OrderPayModel>() {
                override fun onSuccess(model: OrderPayModel) {
                    dismissLoading()
                    mutableOrder.value = model
                }

                override fun onBusinessError(bean: ErrorBean) {
                    dismissLoading()
                    super.onBusinessError(bean)
                    ToastUtils.ToastHelper.show(bean.msg)
                    mutableStates.value = bean.status
                }
            }
        ))
    }

    /**
     * Same callbacks again, but the request goes through getService instead of the on-sale
     * service; placeOrder sends every purchaseType other than onsale here.
     */
    fun submitGoodsOrderLegacy(goodsId: String, skuId: String, addressId: String, goodsNum: Int=1, remark: String="", supplierId: String?, coupon_id: String?, type: String="", source: String="",params:String="",freight_coupon_id:String="",extra:String="") {
        showLoading()
        addDisposable(RxUtils.subscribe(
            UserServiceProvider.getService().submitGoodsOrder(goodsId, skuId, addressId, goodsNum, remark, supplierId, coupon_id,type,source,params,freight_coupon_id,extra),
            object : YaoObserverListener<OrderPayModel>() {
                override fun onSuccess(model: OrderPayModel) {
                    dismissLoading()
                    mutableOrder.value = model
                }

                override fun onBusinessError(bean: ErrorBean) {
                    dismissLoading()
                    super.onBusinessError(bean)
                    ToastUtils.ToastHelper.show(bean.msg)
                    mutableStates.value = bean.status
                }
            }
        ))
    }

    /**
     * The order of one goods: on-sale goods through the on-sale submit, the others through the order
     * submit; [payType] is the coupon in use and [purchaseType] the kind of sale. The order log gets
     * [trackInfo] first.
     */
    fun placeOrder(goodsId: String, skuId: String, addressId: String, goodsNum: Int, supplierId: String?, payType: String, purchaseType: String,
                   source: String, params: String, trackInfo: String, extra: String) {
        // Posts trackInfo before either submit starts, so the log entry is written even when the
        // request later fails.
        YaoLog.post(trackInfo)
        // payType fills coupon_id and purchaseType fills type, while remark and freight_coupon_id
        // are sent empty; for example purchaseType "onsale" reaches submitGoodsOrderAlt, and
        // "group" or any other string reaches submitGoodsOrderLegacy.
        if (purchaseType == "onsale") submitGoodsOrderAlt(goodsId, skuId, addressId, goodsNum, "", supplierId, payType, purchaseType, source, params, "", extra)
        else submitGoodsOrderLegacy(goodsId, skuId, addressId, goodsNum, "", supplierId, payType, purchaseType, source, params, "", extra)
    }

    fun submitCartOrder(cart_id: String, addressId: String, coupon_id: String, freightMap: HashMap<String, String>) {
        showLoading()
        // TreeMap keeps keys sorted, so iterating the map yields address_id, cart_id, coupon_id,
        // then the freight_coupon_id entries ordered by their key text.
        val map=TreeMap<String,String>()
        map["cart_id"]=cart_id
        map["address_id"]=addressId
        map["coupon_id"]=coupon_id
        // one indexed freight coupon entry per key of freightMap
        for ((k, v) in freightMap){
            // For freightMap {"3": "c1", "12": "c2"} this adds freight_coupon_id[3]=c1 and
            // freight_coupon_id[12]=c2, with [12] sorting first as text; an empty freightMap adds
            // nothing and only the three base fields are sent.
            map["freight_coupon_id[${k}]"]=v
        }
        addDisposable(RxUtils.subscribe(
            UserServiceProvider.getService().submitCartOrder(map),
            object : YaoObserverListener<OrderPayModel>() {
                override fun onSuccess(model: OrderPayModel) {
                    dismissLoading()
                    mutableOrder.value = model
                }

                override fun onBusinessError(bean: ErrorBean) {
                    dismissLoading()
                    super.onBusinessError(bean)
                    ToastUtils.ToastHelper.show(bean.msg)
                    mutableStates.value = bean.status
                }
            }
        ))
    }

    fun loadPaySuccessDialog(order_number:String){
        addDisposable(RxUtils.subscribe(
            UserServiceProvider.getService().getPaySuccessDialog(order_number),
            object : YaoObserverListener<PaySuccessDialogModel>() {
                override fun onSuccess(model: PaySuccessDialogModel) {
                    // Same end-time conversion as the on-sale order info: a rest time of 60000
                    // arriving at clock 5,000,000 gives 5,060,000.
                    model.order_rebate_coupon_total_time=model.order_rebate_coupon_rest_time+System.currentTimeMillis()
                    payDialogData.value=model
                }
            }
        ))
    }

    /**
     * The request sent is confirmReceipt with the order number and the express number, and the
     * reply lands in confirmReceiptData.
     */
    fun submitExpress(order_number: String, express_number: String) {
        addDisposable(RxUtils.subscribeApi(
            UserServiceProvider.getService().confirmReceipt(order_number, express_number),
            object : YaoObserverListener<HttpCommonBean>() {
                override fun onSuccess(bean: HttpCommonBean) {
                    confirmReceiptData.value = bean
                }
            }
        ))
    }

    /**
     * Sends the given token to the logout request and posts the reply to logoutData; this method
     * itself clears nothing locally.
     */
    fun logout(token:String){
        addDisposable(RxUtils.subscribeApi(
            UserServiceProvider.getService().logout(token),
            object : YaoObserverListener<HttpCommonBean>() {
                override fun onSuccess(bean: HttpCommonBean) {
                    logoutData.value = bean
                }
            }
        ))
    }

    /**
     * Posts the raw reply to cancelOrderData; nothing here reloads orderListData after a cancel.
     */
    fun cancelOrder(order_number: String) {
        addDisposable(RxUtils.subscribeApi(
            UserServiceProvider.getService().cancelOrder(order_number),
            object : YaoObserverListener<HttpCommonBean>() {
                override fun onSuccess(bean: HttpCommonBean) {
                    cancelOrderData.value = bean
                }
            }
        ))
    }

    /**
     * Writes mutableDeleteOrder, typed HttpCommonBean unlike the Any-typed cancelOrderData, so
     * observers can read the bean fields without a cast.
     */
    fun deleteOrder(order_number: String) {
        addDisposable(RxUtils.subscribeApi(
            UserServiceProvider.getService().deleteOrder(order_number),
            object : YaoObserverListener<HttpCommonBean>() {
                override fun onSuccess(bean: HttpCommonBean) {
                    mutableDeleteOrder.value = bean
                }
            }
        ))
    }
}
