package com.talratra.module.goods.view.detail.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.goods.service.GoodsServiceProvider
import com.common.base.http.bean.ErrorBean
import com.common.base.http.rx.request
import com.common.base.http.rx.submit
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.YaoProvider
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.model.GoodsCartNubmerBean
import com.common.base.view.base.viewmodel.BaseViewModel
import com.talratra.module.goods.bean.GoodsCarBean
import com.talratra.module.goods.bean.GoodsDetailsBean
import com.talratra.module.goods.bean.GoodsSkuBean

/**
 * A goods detail: the detail itself, the cart count, sale reminders and shares, and for the SKU
 * picker the goods' SKUs and adding one to the cart.
 */
class GoodsDetailViewModel(app: Application) : BaseViewModel(app) {
    private val goodsDetailData = MutableLiveData<GoodsDetailsBean>()
    private val cartNumberData = MutableLiveData<GoodsCartNubmerBean>()
    private val remindData = MutableLiveData<HttpCommonBean>()
    private val shareData = MutableLiveData<HttpCommonBean>()
    val goodsSkuData = MutableLiveData<GoodsSkuBean>()
    val addCarData = MutableLiveData<GoodsCarBean>()
    /** Set when an add-to-cart fails, with the server's message. */
    val addCarError = MutableLiveData<ErrorBean>()

    fun getGoodsDetailLiveData(): LiveData<GoodsDetailsBean> = goodsDetailData
    fun getGoodsDetailData(): LiveData<GoodsDetailsBean> = goodsDetailData
    fun getCartNumberData(): LiveData<GoodsCartNubmerBean> = cartNumberData
    fun getRemindData(): LiveData<HttpCommonBean> = remindData
    fun getShareData(): LiveData<HttpCommonBean> = shareData

    fun initData() = requestCartNumber()

    /** type: "activity", "pick", "onsale" or ""; listType 1 for the new and low-price blocks. */
    fun requestGoodsDetail(id: String, type: String, onsaleId: String = "", lowPrice: Int = 0) {
        val map = mapOf("id" to id, "type" to type, "onsale_id" to onsaleId, "list_type" to lowPrice.toString())
        addDisposable(GoodsServiceProvider.service.goodsDetail(map).request(object : YaoObserverListener<GoodsDetailsBean>() {
            override fun onSuccess(result: GoodsDetailsBean) {
                goodsDetailData.value = result
                showContent()
            }

            override fun onBusinessError(e: ErrorBean) {
                super.onBusinessError(e)
                showError()
            }

            override fun onNetworkFailed() {
                super.onNetworkFailed()
                showNetworkError()
            }
        }))
    }

    /** The detail of goods [id]; isActivity 1 loads its activity price and stock. */
    fun loadGoodsDetail(id: String, isActivity: Int) = requestGoodsDetail(id, if (isActivity == 1) "activity" else "")

    fun loadCartNumber() = requestCartNumber()

    fun requestCartNumber() {
        addDisposable(YaoProvider.service.getCartNumber().request(object : YaoObserverListener<GoodsCartNubmerBean>(false) {
            override fun onSuccess(result: GoodsCartNubmerBean) {
                cartNumberData.value = result
            }
        }))
    }

    fun setRemind(map: Map<String, String>) {
        addDisposable(YaoProvider.onsaleService.saleNotify(HashMap(map)).submit(object : YaoObserverListener<HttpCommonBean>() {
            override fun onSuccess(result: HttpCommonBean) {
                remindData.value = result
            }
        }))
    }

    fun reportShare(map: Map<String, String>) {
        addDisposable(YaoProvider.onsaleService.saleShare(HashMap(map)).submit(object : YaoObserverListener<HttpCommonBean>() {
            override fun onSuccess(result: HttpCommonBean) {
                shareData.value = result
            }
        }))
    }

    /** The SKUs of goods [id]; specIds preselects spec values (ids joined by ","). */
    fun getGoodsSku(id: String, specIds: String?, type: String, onsaleId: String?) {
        val map = mapOf("id" to id, "spec_ids" to (specIds ?: ""), "type" to type, "onsale_id" to (onsaleId ?: ""))
        addDisposable(GoodsServiceProvider.service.goodsSku(map).request(object : YaoObserverListener<GoodsSkuBean>() {
            override fun onSuccess(result: GoodsSkuBean) {
                goodsSkuData.value = result
            }
        }))
    }

    fun getOnsaleSku(id: String, specIds: String?, type: String, onsaleId: String?) = getGoodsSku(id, specIds, type, onsaleId)

    /** Adds [num] of SKU [skuId] from supplier [supplierId]; a [cartId] re-chooses that cart row. */
    fun requestAddCart(goodsId: String, skuId: String, num: String, supplierId: String, cartId: String, ypm: String) {
        val map = mapOf("goods_id" to goodsId, "sku_id" to skuId, "num" to num, "supplier_id" to supplierId, "cart_id" to cartId, "ypm" to ypm)
        addDisposable(GoodsServiceProvider.service.addCart(map).request(object : YaoObserverListener<GoodsCarBean>() {
            override fun onSuccess(result: GoodsCarBean) {
                addCarData.value = result
            }

            override fun onBusinessError(e: ErrorBean) {
                super.onBusinessError(e)
                addCarError.value = e
            }
        }))
    }
}
