/*
 * Loads the home page data, each endpoint into its own LiveData, through one request helper. The
 * helper subscribes on the IO scheduler, delivers on the main thread and registers the
 * subscription with addDisposable. The goods list keeps its query in requestParams, which starts
 * at page 1 with 20 per page and is updated by every loadGoodList call.
 */
package com.talratra.view.main.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.onsale.api.ApiServices
import com.common.base.http.bean.BaseResponse
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoProvider
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.model.OnSaleIndexModel
import com.common.yao.model.OnsaleListModel
import com.talratra.model.MainBrandOnSaleModel
import com.talratra.model.MainDrawModel
import com.talratra.model.MainModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The home feed: the header (banner, brands, flash sale, lottery), the on-sale sessions with the goods
 * of the picked one, the brand sale and the paged goods list.
 */
class MainViewModel(app: Application) : BaseViewModel(app) {
    val mainModel = MutableLiveData<MainModel>()
    val brandOnsale = MutableLiveData<MainBrandOnSaleModel>()
    /** Each page of the goods list; page 1 replaces the list, later pages are appended. */
    val goodList = MutableLiveData<List<GoodsListBean>>()
    val draw = MutableLiveData<MainDrawModel>()
    val onsaleIndex = MutableLiveData<OnSaleIndexModel>()
    val onsaleList = MutableLiveData<OnsaleListModel>()
    /**
     * Mutable and shared: "type" stays set from the last loadGoodList call until the next call
     * replaces it.
     */
    private val requestParams = hashMapOf("page" to "1", "page_size" to "20")

    /**
     * Returns the live map, not a copy, so readers see later page and type changes.
     */
    fun getRequestParams(): Map<String, String> = requestParams

    fun loadMain() = request(ApiServices.service.getMain()) { mainModel.value = it }

    fun refreshBrandOnsale() = request(ApiServices.service.getBrandOnSale()) { brandOnsale.value = it }

    fun loadDraw() = request(ApiServices.service.getMainDraw()) { draw.value = it }

    fun loadOnsaleIndex() = request(ApiServices.service.getOnSaleIndex()) { onsaleIndex.value = it }

    fun loadOnsaleList(onsaleId: String) = request(ApiServices.service.getOnSaleList(onsaleId)) { onsaleList.value = it }

    fun loadGoodList(page: String, key: String) {
        requestParams["page"] = page
        requestParams["type"] = key
        // The call gets a copy of the params, so a later loadGoodList does not change a request
        // already made.
        request(YaoProvider.service.getGoodsListV140(HashMap(requestParams))) { goodList.value = it }
    }

    private fun <T> request(observable: Observable<BaseResponse<T>>, onData: (T) -> Unit) {
        addDisposable(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // Status 0 means success, and the page switches to content before the data is posted.
            // Any other status shows the server's msg, and a failed stream shows the network
            // error.
            if (it.status == 0) {
                showContent()
                onData(it.data)
            } else {
                showError(it.msg)
            }
        }, { showNetworkError() }))
    }
}
