/*
 * Loads search goods one page at a time, and the option lists for the brand picker and the filter
 * drawer, posting each result to its own LiveData for the activity to observe.
 */
package com.talratra.module.goods.view.list.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.http.rx.request
import com.common.base.rx.BaseObserver
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.YaoProvider
import com.common.yao.http.bean.BrandListBean
import com.common.yao.http.bean.FilterCategoryModel
import com.common.yao.http.bean.FilterChildModel
import com.common.yao.http.bean.GoodsListBean

/** The goods list of a search: one page of goods at a time, and the brands to filter them by. */
class GoodsListViewModel(app: Application) : BaseViewModel(app) {
    val goodsData = MutableLiveData<List<GoodsListBean>>()
    val brandsData = MutableLiveData<List<FilterCategoryModel>>()
    val filtersData = MutableLiveData<List<FilterChildModel>>()

    /** One page of the goods the params ask for (keywords, brand_id, sort, page). */
    fun loadGoods(params: Map<String, String>) {
        // The params are copied into a new HashMap, so later edits by the caller don't reach this
        // request.
        addDisposable(YaoProvider.service.getGoodsListV140(HashMap(params)).request(object : BaseObserver<List<GoodsListBean>>() {
            override fun onSuccess(result: List<GoodsListBean>) {
                goodsData.value = result
                showContent()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // On failure goodsData is not set, so the list keeps its rows while the error view
                // shows.
                showNetworkError()
            }
        }))
    }

    /** The options of the brand filter and of the filter window that the goods lists share. */
    fun loadBrands() {
        // Only page 1 is asked for, and only its filter groups are used: the ops of the brand_id
        // group and the child list of the filter group; a missing group gives an empty list.
        addDisposable(YaoProvider.service.getBrandList(mapOf("page" to "1")).request(object : BaseObserver<BrandListBean>() {
            override fun onSuccess(result: BrandListBean) {
                brandsData.value = result.filter?.firstOrNull { it.k == "brand_id" }?.ops.orEmpty()
                filtersData.value = result.filter?.firstOrNull { it.k == "filter" }?.child.orEmpty()
            }
        }))
    }
}
