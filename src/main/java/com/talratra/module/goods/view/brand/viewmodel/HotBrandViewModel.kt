/*
 * Three requests run through one view model, and each result is handed out as LiveData.
 * loadBrandDetail stores the brand id and ypm, and loadBrandGoods adds both to every page query,
 * so the head must be requested before any goods page. A successful list or head request shows
 * content. Only a failed head request switches to the network error state.
 */
package com.talratra.module.goods.view.brand.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.goods.service.GoodsServiceProvider
import app.goods.service.HotBrandGoodsService
import com.common.base.rx.RetrofitManager
import com.common.base.http.rx.request
import com.common.base.rx.BaseObserver
import com.common.base.view.base.viewmodel.BaseViewModel
import com.talratra.module.goods.bean.HotBrandDetailListModel
import com.talratra.module.goods.bean.HotBrandDetailModel
import com.talratra.module.goods.bean.HotBrandListModel

/**
 * Hot brands: the paged brand list, and for one brand its head (loadBrandDetail, then
 * getDetailLoaded fires to load goods) and its paged goods (loadBrandGoods, posted on getGoodsData).
 */
class HotBrandViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Written only by loadBrandList and read through getBrandListData.
     */
    private val brandListData = MutableLiveData<HotBrandListModel>()
    /**
     * Exposed as the mutable LiveData itself, unlike the other three streams.
     */
    val brandDetailData = MutableLiveData<HotBrandDetailModel>()
    /**
     * Set to true only when the head request succeeds; a failure leaves it untouched, so no goods
     * page is triggered.
     */
    private val detailLoaded = MutableLiveData<Boolean>()
    private val goodsData = MutableLiveData<HotBrandDetailListModel>()
    /**
     * Both start empty and are set by loadBrandDetail; a goods page requested before that sends
     * empty brand_id and ypm.
     */
    private var brandId = ""
    private var ypm = ""

    fun getBrandListData(): LiveData<HotBrandListModel> = brandListData

    fun loadBrandList(map: Map<String, String>) {
        // The caller's map is copied into a HashMap before it is handed to the service, so later
        // changes by the caller do not affect the request.
        addDisposable(GoodsServiceProvider.service.hotBrandList(HashMap(map)).request(object : BaseObserver<HotBrandListModel>() {
            override fun onSuccess(result: HotBrandListModel) {
                brandListData.value = result
                // No onError override here, so a failed list request gets only the base observer's
                // handling and no network error state.
                showContent()
            }
        }))
    }

    /** Loads the head of brand [id]; on success [getDetailLoaded] fires so the first goods page is asked. */
    fun loadBrandDetail(id: String, ypm: String) {
        // Stored before the request starts, so goods pages use this brand even while the head is
        // still loading.
        brandId = id
        this.ypm = ypm
        addDisposable(GoodsServiceProvider.service.hotBrandDetail(id, ypm).request(object : BaseObserver<HotBrandDetailModel>() {
            override fun onSuccess(result: HotBrandDetailModel) {
                brandDetailData.value = result
                // Set after brandDetailData, so an observer reacting to the flag already finds the
                // head in place.
                detailLoaded.value = true
                showContent()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // The base handling runs first, then the page switches to the network error state.
                showNetworkError()
            }
        }))
    }

    fun getDetailLoaded(): LiveData<Boolean> = detailLoaded

    fun getGoodsData(): LiveData<HotBrandDetailListModel> = goodsData

    /** Loads one page of the brand's goods; [map] holds page and the filters. */
    fun loadBrandGoods(map: Map<String, String>) {
        // Working on a copy leaves the caller's map unchanged. For example, {page=2} becomes
        // {page=2, brand_id=<id>, ypm=<ypm>}, and any brand_id or ypm already in the map is
        // overwritten.
        val query = HashMap(map)
        query["brand_id"] = brandId
        query["ypm"] = ypm
        // This service is created from RetrofitManager on each call instead of going through
        // GoodsServiceProvider.
        addDisposable(RetrofitManager.getRetrofit().create(HotBrandGoodsService::class.java).hotBrandGoods(query).request(object : BaseObserver<HotBrandDetailListModel>() {
            override fun onSuccess(result: HotBrandDetailListModel) {
                // Each page replaces the previous value, and no content or error state is set, so
                // the observer must append pages itself.
                goodsData.value = result
            }
        }))
    }
}
