/*
 * Shows search results for a keyword in a two-column paged grid, with a brand picker, a price sort
 * toggle and a filter drawer above it. Every control writes into the one params map and calls
 * loadPage(1). loadPage adds page and page_size and asks GoodsListViewModel for goods. The
 * goodsData observer replaces the rows on page 1 and appends them on later pages. Brand and filter
 * options arrive separately through brandsData and filtersData, so those pickers use whatever the
 * last options response gave.
 */
package com.talratra.module.goods.view.list

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.aspect.AspectManager
import app.ui.goodslist.binder.GoodsListV130BrandClickInvoker
import app.ui.goodslist.binder.GoodsListV130ChooseClickInvoker
import app.ui.goodslist.binder.GoodsListV130PriceClickInvoker
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.goods.GoodListV130ViewBinder
import com.common.yao.http.bean.FilterCategoryModel
import com.common.yao.http.bean.FilterChildModel
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.widget.itemdecoration.StaggeredItemDecoration
import com.drakeet.multitype.MultiTypeAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratra.module.goods.R
import com.talratra.module.goods.view.list.viewmodel.GoodsListViewModel
import com.talratra.module.goods.view.list.widget.BrandFilterV140Window
import com.talratra.module.goods.view.list.widget.CommonListFilterWindow
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import java.util.TreeMap

/** 搜索结果: the goods found for a keyword, two a row, paged, filtered by brand and sorted by price. */
@Route(path = "/goods/searchresult", name = "搜索结果")
class GoodsOfListV130Activity : YaoActivity<GoodsListViewModel>() {

    /**
     * Route extra, shown as the title and sent as keywords; empty when null.
     */
    @Autowired
    @JvmField
    var keyword: String? = null

    /**
     * Route extra sent unchanged as ypm; empty when null.
     */
    @Autowired
    @JvmField
    var ypm: String? = null

    /** The request: keywords, ypm, page, and the chosen brand_id and sort. */
    val params = TreeMap<String, String>()
    /**
     * The page last requested; the goods observer reads it to choose between replacing and
     * appending rows, so it must be set before the request.
     */
    private var page = 1
    private val items = mutableListOf<Any>()
    private val mAdapter = MultiTypeAdapter()
    /**
     * Its callback asks for page + 1, reading page at the moment it fires.
     */
    private val goodListVB by lazy { GoodListV130ViewBinder { loadPage(page + 1) } }
    /**
     * Filled by the brandsData observer; while it is empty, brand taps are ignored.
     */
    var brands: List<FilterCategoryModel> = emptyList()
    /**
     * Filled by the filtersData observer and handed to each new filter drawer.
     */
    var filters: List<FilterChildModel> = emptyList()

    override fun getLayoutId(): Int = R.layout.goods_activity_list_v130

    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(GoodsListViewModel::class.java)

    override fun initView() {
        setTitleText(keyword ?: "")
        params["keywords"] = keyword ?: ""
        params["ypm"] = ypm ?: ""
        findViewById<View>(R.id.tv_brand).setOnClickListener(BrandClickListener(this))
        findViewById<View>(R.id.tv_price).setOnClickListener(PriceClickListener(this))
        findViewById<View>(R.id.tv_choose).setOnClickListener(ChooseClickListener(this))
        mAdapter.register(GoodsListBean::class.java, goodListVB)
        mAdapter.items = items
        findViewById<RecyclerView>(R.id.rv_goods).run {
            adapter = mAdapter
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(StaggeredItemDecoration(2))
        }
        // Load-more stays off; pull-to-refresh reloads page 1 with the current sort and filters,
        // since params keeps them.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            setEnableLoadMore(false)
            setOnRefreshListener { loadPage(1) }
        }
    }

    override fun observeData() {
        getViewModel().brandsData.observe(this, Observer { brands = it })
        getViewModel().filtersData.observe(this, Observer { filters = it })
        // The refresh animation ends whatever page arrived.
        getViewModel().goodsData.observe(this, Observer { list ->
            findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            // Example: page 1 with 20 goods gives rows 0 to 19; page 2 with 20 more appends them,
            // so the last index becomes 39.
            if (page == 1) items.clear()
            items.addAll(list)
            // A short page is the last one: the binder stops asking for more.
            goodListVB.setCanLoadMore(list.size >= PAGE_SIZE)
            goodListVB.setLastIndex(items.size - 1)
            // The empty message shows only when no rows are left at all, not when a later page
            // comes back empty.
            findViewById<View>(R.id.tv_empty).visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            mAdapter.notifyDataSetChanged()
        })
    }

    override fun initData() {
        // The options request and the first goods page run side by side, and neither waits for the
        // other.
        getViewModel().loadBrands()
        loadPage(1)
    }

    fun loadPage(page: Int) {
        this.page = page
        // Written into the shared params, so the sort, brand and filter keys from earlier taps go
        // along with every page.
        params["page"] = page.toString()
        params["page_size"] = PAGE_SIZE.toString()
        getViewModel().loadGoods(params)
    }

    /** Opens the brand choice under the filter bar; a brand chosen filters the list anew. */
    class BrandClickListener(val activity: GoodsOfListV130Activity) : View.OnClickListener {
        override fun onClick(view: View) {
            // Like each click listener here, onClick only hands itself, the view and a join point
            // to AspectManager's aroundClick; the work is in the static method below.
            val joinPoint = Factory.makeJP(brandJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(GoodsListV130BrandClickInvoker(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val brandJoinPoint = Factory("GoodsOfListV130Activity.kt", BrandClickListener::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.list.GoodsOfListV130Activity\$BrandClickListener", "android.view.View", "view", "", "void"), 0) }

            @JvmStatic
            fun onBrandClick(listener: BrandClickListener, view: View, joinPoint: JoinPoint) {
                val activity = listener.activity
                // No brands have arrived yet, so there is nothing to offer.
                if (activity.brands.isEmpty()) return
                BrandFilterV140Window(activity, activity.brands).apply {
                    setListener {
                        // Only one brand at a time: brand_id is replaced by the chosen key, and
                        // the tapped view, which must be a TextView, shows its name.
                        activity.params["brand_id"] = it.k
                        (view as TextView).text = it.v
                        // Restarting at page 1 clears the old results.
                        activity.loadPage(1)
                    }
                }.show(activity.findViewById(R.id.ll_filter))
            }
        }
    }

    /** Sorts by price: up first, then each tap turns the order. */
    class PriceClickListener(val activity: GoodsOfListV130Activity) : View.OnClickListener {
        override fun onClick(view: View) {
            val joinPoint = Factory.makeJP(priceJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(GoodsListV130PriceClickInvoker(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val priceJoinPoint = Factory("GoodsOfListV130Activity.kt", PriceClickListener::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.list.GoodsOfListV130Activity\$PriceClickListener", "android.view.View", "view", "", "void"), 0) }

            @JvmStatic
            fun onPriceClick(listener: PriceClickListener, view: View, joinPoint: JoinPoint) {
                val activity = listener.activity
                // Ascending unless it already is: no sort or price_desc gives price_asc, and
                // price_asc gives price_desc, so taps alternate starting upward.
                val up = activity.params["sort"] != "price_asc"
                activity.params["sort"] = if (up) "price_asc" else "price_desc"
                (view as TextView).setCompoundDrawablesWithIntrinsicBounds(0, 0, if (up) R.mipmap.ic_filter_arrow_up else R.mipmap.ic_filter_arrow_down, 0)
                // The arrow is set to match the new sort, then results restart at page 1.
                activity.loadPage(1)
            }
        }
    }

    /** Opens the filter window (price range, brands, sizes); its confirmed choice filters the list anew. */
    class ChooseClickListener(val activity: GoodsOfListV130Activity) : View.OnClickListener {
        override fun onClick(view: View) {
            val joinPoint = Factory.makeJP(chooseJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(GoodsListV130ChooseClickInvoker(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val chooseJoinPoint = Factory("GoodsOfListV130Activity.kt", ChooseClickListener::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.list.GoodsOfListV130Activity\$ChooseClickListener", "android.view.View", "view", "", "void"), 0) }

            @JvmStatic
            fun onChooseClick(listener: ChooseClickListener, view: View, joinPoint: JoinPoint) {
                val activity = listener.activity
                // A new drawer is built on each tap from the current filters.
                CommonListFilterWindow(activity, activity.filters).apply {
                    // putAll merges: each returned key, even one with an empty value, overwrites
                    // the old one, while keys the drawer does not return, such as sort, stay.
                    okListener = {
                        activity.params.putAll(it)
                        activity.loadPage(1)
                    }
                }.show(view)
            }
        }
    }

    companion object {
        /**
         * Rows per request; fewer than this marks the last page.
         */
        const val PAGE_SIZE = 20
    }
}
