package com.talratra.view.main

import android.app.Activity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.goods.GoodListV130ViewBinder
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.view.base.YaoFragment
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.talratra.R
import com.talratra.model.MainBannerModel
import com.talratra.model.MainBrandModel
import com.talratra.model.MainBrandOnSaleItemModel
import com.talratra.model.MainModel
import com.talratra.view.main.viewbinder.MainHeaderBannerViewBinder
import com.talratra.view.main.viewbinder.MainHeaderPinpaiViewBinder
import com.talratra.view.main.viewbinder.MainListAdVB
import com.talratra.view.main.viewmodel.MainViewModel

/**
 * The home feed: the header (banner with the privacy panel, hot brands, flash sale, brand sale) above
 * the paged goods list, in a two-column staggered grid.
 */
class MainFragment : YaoFragment<MainViewModel>() {
    private val adapter = MultiTypeFootViewAdapter()
    private val headers = ArrayList<Any>()
    private val goods = ArrayList<Any>()
    private var brandOnsaleRefreshed = false
    private var lastCategoryKey = ""

    /** From this first visible position on, the rocket shows. */
    val rocketThreshold = 10
    /** The sticky on-sale tabs show while the first visible position is in [tabsStart, tabsEnd). */
    var tabsStart = Int.MAX_VALUE
    var tabsEnd = Int.MAX_VALUE
    var isTabsEnabled = false
    val headerCount: Int
        get() = headers.size

    override fun getLayoutId() = R.layout.fragment_main

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(MainViewModel::class.java)

    override fun initView() {
        adapter.register(MainBannerModel::class, MainHeaderBannerViewBinder().apply { onPrivacyClick = PrivacyCheckAction(this@MainFragment) })
        adapter.register(MainBrandModel::class, MainHeaderPinpaiViewBinder())
        adapter.register(MainBrandOnSaleItemModel::class, BrandOnSaleVBInitializer(this).invoke())
        adapter.register(GoodsListBean::class).to(MainListAdVB(), GoodListV130ViewBinder().apply { setOnLoadMore(GoodListLoadMoreAction(this@MainFragment)) }).withKotlinClassLinker(MainFragmentInitView12())
        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler.addItemDecoration(MainItemDecorationProvider())
        recycler.adapter = adapter
        recycler.addOnScrollListener(MainFragmentInitViewScrollListener(recycler, this))
        requireView().findViewById<android.view.View>(R.id.ll_search).setOnClickListener(SearchClickListener)
        mViewModel.mainModel.observe(this, Observer { showHeader(it) })
        mViewModel.brandOnsale.observe(this, Observer { showHeader(mViewModel.mainModel.value) })
        mViewModel.goodList.observe(this, Observer {
            if (mViewModel.getRequestParams()["page"] == "1") goods.clear()
            goods.addAll(it)
            showItems()
        })
    }

    override fun loadData() {
        mViewModel.loadMain()
        mViewModel.refreshBrandOnsale()
        mViewModel.loadGoodList("1", getGoodListKey())
    }

    private fun showHeader(model: MainModel?) {
        headers.clear()
        if (model != null) {
            headers.add(MainBannerModel(model.banner, model.immersion, model.central_banner, model.hotCategory))
            if (model.hotBrand.isNotEmpty()) headers.add(MainBrandModel(model.hotBrand))
        }
        mViewModel.brandOnsale.value?.list?.let { headers.addAll(it) }
        showItems()
    }

    private fun showItems() {
        adapter.items = headers + goods
        adapter.notifyDataSetChanged()
    }

    fun getAdapterItems(): List<Any> = adapter.items

    fun getGoodListKey() = lastCategoryKey

    fun isBrandOnsaleRefreshed() = brandOnsaleRefreshed

    fun setBrandOnsaleRefreshed(refreshed: Boolean) {
        brandOnsaleRefreshed = refreshed
    }

    fun hostActivity(): Activity? = activity

    fun getHostActivity(): Activity? = activity

    fun scrollToPosition(position: Int) = requireView().findViewById<RecyclerView>(R.id.recycler).scrollToPosition(position)

    /** The privacy panel of the banner was accepted: the header shows the banner again. */
    fun onPrivacyConfirmed() = showHeader(mViewModel.mainModel.value)
}
