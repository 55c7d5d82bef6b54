/*
 * Loads data for the shop screen: loadShopAndGoods requests the shop model and the first goods
 * page together, zips both responses into one Model, and publishes its parts to two LiveData
 * holders before switching the page to its content state. loadGoodsPage requests another page and
 * replaces the goods list LiveData with the result. Both requests share the requestParams map,
 * which starts with a type and a page_size of 10 and has its page entry overwritten by each call,
 * so the latest call decides the page sent. As in other classes, each method defers to PatchProxy
 * when it reports a supported result.
 */
package com.talratra.module.owner.view.yaoshop.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.rx.RxHelper
import app.module.owner.data.http.OwnerProvider
import com.common.base.http.bean.BaseResponse
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.YaoProvider
import com.common.yao.http.bean.GoodsListBean
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.owner.model.YaoShopModel
import io.reactivex.functions.BiFunction

class YaoShopViewModel constructor(app: Application) : BaseViewModel(app) {
    /**
     * One mutable map reused by both load methods; type and page_size stay fixed while page is
     * rewritten for each request.
     */
    @JvmField
    val requestParams: HashMap<String, String> =
        (hashMapOf("type" to "hot_recommend", "page_size" to "10"))

    /**
     * Returns the same LiveData instance exposed by the public field, unless PatchProxy supplies a
     * result.
     */
    fun getShopModelLiveData(): MutableLiveData<YaoShopModel> {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7608, arrayOfNulls<Class<*>?>(0), MutableLiveData::class.java)
        if (result.isSupported) {
            return result.result as MutableLiveData<YaoShopModel>
        }
        return shopModelLiveData
    }

    @JvmField
    val shopModelLiveData: MutableLiveData<YaoShopModel> = MutableLiveData()

    fun getGoodsListLiveData(): MutableLiveData<List<GoodsListBean>> {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7609, arrayOfNulls<Class<*>?>(0), MutableLiveData::class.java)
        if (result.isSupported) {
            return result.result as MutableLiveData<List<GoodsListBean>>
        }
        return goodsListLiveData
    }

    @JvmField
    val goodsListLiveData: MutableLiveData<List<GoodsListBean>> = MutableLiveData()

    fun loadShopAndGoods() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7610, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
            return
        } else {
            val shopObservable = OwnerProvider.service.getYaoShop()
            // apply writes page=1 into the shared map itself and passes that same map on, so a
            // later loadGoodsPage starts from it.
            val goodsObservable = YaoProvider.service.getGoodsList(requestParams.apply {
                put("page", "1")
            })
            // zipWith emits only once both observables have emitted, pairing the shop response
            // with the goods response through ShopZipper; if either request fails, the zipped
            // stream fails.
            RxHelper.subscribe(shopObservable.zipWith(goodsObservable, ShopZipper.zipper),
                object : YaoObserverListener<Model>() {
                    override fun onSuccess(result: Model) {
                        if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 7622, arrayOf<Class<*>?>(Model::class.java), Void.TYPE).isSupported) {
                            return
                        } else {
                            // Both holders are set before showContent, so observers get the shop
                            // and the goods list from the same pair of responses.
                            getShopModelLiveData().value = result.yaoShopModel
                            getGoodsListLiveData().value = result.goodsListBean
                            showContent()
                        }
                    }

                    override fun onLoadDataFailed() {
                        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7623, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
                            return
                        } else {
                            // The base listener handling runs first, then the view model switches
                            // the page to its failed-load state.
                            super.onLoadDataFailed()
                            showLoadDataFailed()
                        }
                    }

                    override fun onNetworkFailed() {
                        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7624, arrayOfNulls<Class<*>?>(0), Void.TYPE).isSupported) {
                            return
                        } else {
                            // Same order as onLoadDataFailed, ending in the network-failure state
                            // instead.
                            super.onNetworkFailed()
                            showNetworkFailed()
                        }
                    }
                })
        }
    }

    /**
     * Holds the pair produced by ShopZipper; being a data class, it compares and copies by both
     * fields.
     */
    data class Model constructor(
        val yaoShopModel: YaoShopModel, val goodsListBean: List<GoodsListBean>
    ) {
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    // Combines the shop response and the first goods page into one Model
    class ShopZipper<T1, T2, R> :
        BiFunction<BaseResponse<YaoShopModel>, BaseResponse<List<GoodsListBean>>, Model> {
        /**
         * Only the data of each response is kept; any other fields of BaseResponse are not passed
         * on.
         */
        override fun apply(
            t1: BaseResponse<YaoShopModel>,
            t2: BaseResponse<List<GoodsListBean>>
        ): Model {
            val result = PatchProxy.proxy(arrayOf<Any?>(t1, t2), this, changeQuickRedirect, false, 7621, arrayOf<Class<*>?>(BaseResponse::class.java, BaseResponse::class.java), Model::class.java)
            if (result.isSupported) {
                return result.result as Model
            }
            return Model(t1.data, t2.data)
        }

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null

            /**
             * One shared instance serves every zip, since the zipper keeps no state between calls.
             */
            @JvmField
            val zipper = ShopZipper<Any, Any, Any>()
        }
    }

    fun getRequestParams(): HashMap<String, String> {
        val result = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 7607, arrayOfNulls<Class<*>?>(0), HashMap::class.java)
        if (result.isSupported) {
            return result.result as HashMap<String, String>
        }
        return requestParams
    }

    fun loadGoodsPage(page: String) {
        if (PatchProxy.proxy(arrayOf<Any?>(page), this, changeQuickRedirect, false, 7611, arrayOf<Class<*>?>(String::class.java), Void.TYPE).isSupported) {
            return
        } else {
            // The request also carries the fixed entries; for page "3" the map holds
            // type=hot_recommend, page_size=10, page=3.
            requestParams["page"] = page
            // Registers the subscription with the view model through addDisposable, unlike the
            // zipped request above.
            addDisposable(
                RxHelper.subscribeDisposable(
                    YaoProvider.service.getGoodsList(requestParams),
                    object : YaoObserverListener<List<GoodsListBean>>() {
                        // Only success is handled here; failures use YaoObserverListener's default
                        // handling, since onLoadDataFailed and onNetworkFailed are not overridden.
                        override fun onSuccess(result: List<GoodsListBean>) {
                            if (PatchProxy.proxy(arrayOf<Any?>(result), this, changeQuickRedirect, false, 7620, arrayOf<Class<*>?>(List::class.java), Void.TYPE).isSupported) {
                                return
                            } else {
                                getGoodsListLiveData().value = result
                            }
                        }
                    }
                )
            )

        }

    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
