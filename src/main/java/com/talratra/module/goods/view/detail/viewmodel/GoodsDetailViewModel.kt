/*
 * Runs a goods detail screen's requests and holds their results as LiveData. Each request is
 * wrapped in a BaseObserver whose onSuccess sets one LiveData, and its disposable goes to
 * addDisposable. Most failures are left to BaseObserver; only the detail loads set error states.
 * The combined loads zip the detail with the first recommend page, and for a sale with its
 * history, into a DetailBundle, which post spreads over goodsDetailData, historyData and
 * recommendGoodsData.
 */
package com.talratra.module.goods.view.detail.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.goods.service.GoodsServiceProvider
import com.common.base.http.bean.ErrorBean
import com.common.base.http.rx.request
import com.common.base.http.rx.submit
import com.common.base.rx.BaseObserver
import com.common.yao.http.YaoProvider
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.model.GoodsCartNubmerBean
import com.common.base.http.bean.BaseResponse
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.view.base.viewmodel.YaoViewModel
import com.talratra.module.goods.bean.GoodsCarBean
import com.talratra.module.goods.bean.GoodsCommonSkuBean
import com.talratra.module.goods.bean.GoodsDetailsBean
import com.talratra.module.goods.bean.GoodsSkuBean
import com.talratra.module.goods.bean.OnSaleHistoryListModel
import com.talratra.module.goods.bean.ShareGoodBean
import io.reactivex.Observable
import java.util.TreeMap

/**
 * A goods detail: the detail itself, the cart count, sale reminders and shares, and for the SKU
 * picker the goods' SKUs and adding one to the cart; below it the pages of recommended goods.
 */
class GoodsDetailViewModel(app: Application) : YaoViewModel(app) {
    private val goodsDetailData = MutableLiveData<GoodsDetailsBean>()
    private val cartNumberData = MutableLiveData<GoodsCartNubmerBean>()
    private val remindData = MutableLiveData<HttpCommonBean>()
    private val shareData = MutableLiveData<HttpCommonBean>()
    val goodsSkuData = MutableLiveData<GoodsSkuBean>()
    val addCarData = MutableLiveData<GoodsCarBean>()
    /** Set when an add-to-cart fails, with the server's message. */
    val addCarError = MutableLiveData<ErrorBean>()

    /** The page of recommended goods asked last; [recommendParams] holds its "page". */
    val recommendGoodsData = MutableLiveData<List<GoodsListBean>>()
    /**
     * A single TreeMap reused by every recommend request and by the first-page load, so its keys
     * stay sorted and it holds the page, type and goods_id of the last call.
     */
    val recommendParams = TreeMap<String, String>()
    /** The goods' SKU specs with the chosen SKU's values selected. */
    val commonSkuData = MutableLiveData<GoodsCommonSkuBean>()
    /** The pictures and words of a share of the goods. */
    val shareGoodData = MutableLiveData<ShareGoodBean>()
    /** Goods of the sale's earlier sessions, below a sale's detail. */
    val historyData = MutableLiveData<OnSaleHistoryListModel>()
    /** Whether the goods shown is collected, once a collect or uncollect has gone through. */
    val collectData = MutableLiveData<Boolean>()

    /** A detail with the first page of goods below it (and, for a sale, its earlier goods). */
    class DetailBundle(val detail: GoodsDetailsBean?, val list: MutableList<GoodsListBean>?, val history: OnSaleHistoryListModel? = null)

    /**
     * Both getters return the same LiveData under its read-only type.
     */
    fun getGoodsDetailLiveData(): LiveData<GoodsDetailsBean> = goodsDetailData
    fun getGoodsDetailData(): LiveData<GoodsDetailsBean> = goodsDetailData
    fun getCartNumberData(): LiveData<GoodsCartNubmerBean> = cartNumberData
    fun getRemindData(): LiveData<HttpCommonBean> = remindData
    fun getShareData(): LiveData<HttpCommonBean> = shareData

    /**
     * Only the cart count is loaded up front; the detail waits for one of the request calls.
     */
    fun initData() = requestCartNumber()

    /** type: "activity", "pick", "onsale" or ""; lowPrice 1 for the new and low-price blocks. */
    fun requestGoodsDetail(id: String, type: String, onsaleId: String = "", lowPrice: Int = 0) {
        // Every key is always sent, with empty strings for the defaults; lowPrice travels as
        // "list_type", so 1 becomes "1".
        val map = mapOf("id" to id, "type" to type, "onsale_id" to onsaleId, "list_type" to lowPrice.toString())
        addDisposable(GoodsServiceProvider.service.goodsDetail(map).request(object : BaseObserver<GoodsDetailsBean>() {
            override fun onSuccess(result: GoodsDetailsBean) {
                goodsDetailData.value = result
                // setValue delivers to active observers at once, so they already have the detail
                // when the content state appears.
                showContent()
            }

            // A server-side rejection shows the error state, while a transport failure below shows
            // the network error state instead.
            override fun onBusinessError(e: ErrorBean) {
                super.onBusinessError(e)
                showError()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                showNetworkError()
            }
        }))
    }

    /** The detail of goods [id]; isActivity 1 loads its activity price and stock. */
    fun loadGoodsDetail(id: String, isActivity: Int) = requestGoodsDetail(id, if (isActivity == 1) "activity" else "")

    fun loadCartNumber() = requestCartNumber()

    fun requestCartNumber() {
        addDisposable(YaoProvider.service.getCartNumber().request(object : BaseObserver<GoodsCartNubmerBean>() {
            override fun onSuccess(result: GoodsCartNubmerBean) {
                cartNumberData.value = result
            }
        }))
    }

    fun setRemind(map: Map<String, String>) {
        // The map is copied into a new HashMap, so later changes to the caller's map do not reach
        // the request.
        addDisposable(YaoProvider.onsaleService.saleNotify(HashMap(map)).submit(object : BaseObserver<HttpCommonBean>() {
            override fun onSuccess(result: HttpCommonBean) {
                remindData.value = result
            }
        }))
    }

    fun reportShare(map: Map<String, String>) {
        addDisposable(YaoProvider.onsaleService.saleShare(HashMap(map)).submit(object : BaseObserver<HttpCommonBean>() {
            override fun onSuccess(result: HttpCommonBean) {
                shareData.value = result
            }
        }))
    }

    /** The SKUs of goods [id]; specIds preselects spec values (ids joined by ","). */
    fun getGoodsSku(id: String, specIds: String?, type: String, onsaleId: String?) {
        // A null spec ids value or sale id is sent as an empty string.
        val map = mapOf("id" to id, "spec_ids" to (specIds ?: ""), "type" to type, "onsale_id" to (onsaleId ?: ""))
        addDisposable(GoodsServiceProvider.service.goodsSku(map).request(object : BaseObserver<GoodsSkuBean>() {
            override fun onSuccess(result: GoodsSkuBean) {
                goodsSkuData.value = result
            }
        }))
    }

    fun getOnsaleSku(id: String, specIds: String?, type: String, onsaleId: String?) = getGoodsSku(id, specIds, type, onsaleId)

    /** Adds [num] of SKU [skuId] from supplier [supplierId]; a [cartId] re-chooses that cart row. */
    fun requestAddCart(goodsId: String, skuId: String, num: String, supplierId: String, cartId: String, ypm: String) {
        // All ids are sent as given; an empty cartId is sent as an empty value rather than left
        // out.
        val map = mapOf("goods_id" to goodsId, "sku_id" to skuId, "num" to num, "supplier_id" to supplierId, "cart_id" to cartId, "ypm" to ypm)
        addDisposable(GoodsServiceProvider.service.addCart(map).request(object : BaseObserver<GoodsCarBean>() {
            override fun onSuccess(result: GoodsCarBean) {
                addCarData.value = result
            }

            override fun onBusinessError(e: ErrorBean) {
                super.onBusinessError(e)
                // Only business errors reach addCarError; a network failure leaves it unchanged.
                addCarError.value = e
            }
        }))
    }

    /** Page [page] of the goods recommended below goods [id]. */
    fun requestGoodList(page: String, id: String) {
        // listParams rewrites the shared map before the call reads it, and that map, not the
        // returned value, is what gets sent.
        listParams(page, id)
        addDisposable(YaoProvider.service.getGoodsList(recommendParams).request(object : BaseObserver<List<GoodsListBean>>() {
            override fun onSuccess(result: List<GoodsListBean>) {
                recommendGoodsData.value = result
            }
        }))
    }

    /**
     * Returns the same map it filled, so callers receive recommendParams itself.
     */
    private fun listParams(page: String, id: String): Map<String, String> {
        recommendParams["page"] = page
        recommendParams["type"] = "hot_recommend"
        recommendParams["goods_id"] = id
        return recommendParams
    }

    /**
     * Always asks for page 1 and rewrites recommendParams, so a later requestGoodList for page n
     * overwrites the map again; the cast retypes the list call's result for zip.
     */
    @Suppress("UNCHECKED_CAST")
    private fun firstPage(id: String) = YaoProvider.service.getGoodsList(listParams("1", id)) as Observable<BaseResponse<MutableList<GoodsListBean>>>

    private fun post(bundle: DetailBundle) {
        // A null detail or history leaves its LiveData as it was, but a null list posts an empty
        // list, so the recommend section is always either cleared or filled.
        bundle.detail?.let { goodsDetailData.value = it }
        bundle.history?.let { historyData.value = it }
        recommendGoodsData.value = bundle.list ?: mutableListOf()
        // showContent runs even when the detail is null.
        showContent()
    }

    /**
     * This is a getter, so each use builds a new observer object.
     */
    private val bundleObserver get() = object : BaseObserver<DetailBundle>() {
        override fun onSuccess(result: DetailBundle) = post(result)

        // Only transport errors are handled here; business errors take BaseObserver's default
        // handling.
        override fun onError(e: Throwable) {
            super.onError(e)
            showNetworkError()
        }
    }

    /** Goods [id] of [type] ("activity", "pick" or "") with its first page of recommended goods. */
    fun goodsDetailWithList(id: String, type: String) {
        // Only id and type are sent, unlike requestGoodsDetail, which always adds onsale_id and
        // list_type.
        val detail = GoodsServiceProvider.service.goodsDetail(mapOf("id" to id, "type" to type))
        // zip waits for both the detail and page 1 and emits one DetailBundle from the combiner;
        // if either call fails, the error reaches bundleObserver's onError and nothing is posted.
        addDisposable(Observable.zip(detail, firstPage(id), DetailsGoodsListCombinerAlt.INSTANCE).submit(bundleObserver))
    }

    /**
     * A brand sale's goods: [map] holds "id" and "brand_onsale_id". [withSku] tells that the caller
     * asks the chosen SKU itself once the detail is shown.
     */
    fun getGoodsDetail(map: Map<String, String>, id: String, withSku: Boolean) {
        val detail = GoodsServiceProvider.service.goodsDetail(map)
        // map goes to the detail call unchanged, while id alone keys the recommend page.
        addDisposable(Observable.zip(detail, firstPage(id), DetailsGoodsListCombiner.INSTANCE).submit(bundleObserver))
    }

    /**
     * A null sale id or ypm is sent as an empty string, and withSku is always false on this path.
     */
    fun goodsDetailBrandOnsale(id: String, brandOnsaleId: String?, ypm: String?) =
        getGoodsDetail(mapOf("id" to id, "brand_onsale_id" to (brandOnsaleId ?: ""), "ypm" to (ypm ?: "")), id, false)

    /** Goods [id] of sale [onsaleId] with the recommended goods and the goods of earlier sales; [again] when it is shown anew. */
    fun onsaleDetail(id: String, onsaleId: String, again: Boolean) {
        val detail = GoodsServiceProvider.service.goodsDetail(mapOf("id" to id, "type" to "onsale", "onsale_id" to onsaleId))
        val history = GoodsServiceProvider.service.onsaleHistory(id, onsaleId)
        // again only decides which combiner builds the bundle from the three results; the requests
        // are the same either way.
        addDisposable((if (again) Observable.zip(detail, firstPage(id), history, DetailsGoodsHistoryCombinerAlt.INSTANCE)
        else Observable.zip(detail, firstPage(id), history, DetailsGoodsHistoryCombiner.INSTANCE)).submit(bundleObserver))
    }

    /** The specs of goods [id] with SKU [skuId] chosen; [tpl] "2" for a sale's own picker. */
    fun getGoodsCommonSku(id: String, specIds: String?, skuId: String, type: String, onsaleId: String, tpl: String) {
        // tpl is sent as given, for example "2", and a null specIds becomes an empty string.
        val map = mapOf("id" to id, "spec_ids" to (specIds ?: ""), "sku_id" to skuId, "type" to type, "onsale_id" to onsaleId, "tpl" to tpl)
        addDisposable(GoodsServiceProvider.service.goodsCommonSku(map).request(object : BaseObserver<GoodsCommonSkuBean>() {
            override fun onSuccess(result: GoodsCommonSkuBean) {
                commonSkuData.value = result
            }
        }))
    }

    /** Collects goods [id]; [collectData] tells when it is done. */
    fun addCollect(id: String) = collect(YaoProvider.service.addCollect(id), true)

    fun removeCollect(id: String) = collect(YaoProvider.service.cancelCollect(id), false)

    /**
     * collectData receives the state the caller asked for rather than one read back from the
     * server, and only on success; a failed call leaves it as it was.
     */
    private fun collect(call: Observable<HttpCommonBean>, collected: Boolean) {
        addDisposable(call.submit(object : BaseObserver<HttpCommonBean>() {
            override fun onSuccess(result: HttpCommonBean) {
                collectData.value = collected
            }
        }))
    }
}
