/*
 * Shows the goods of one brand and category in a two-column paged grid, with a brand drawer that
 * narrows the list. loadPage writes page and page_size into the shared params map and requests the
 * brand list. Its response clears the rows when it is page 1, then is posted to brandData, which
 * BrandListObserver observes. Further pages come from the goods binder's own callback, not from
 * the refresh layout. The brand drawer rewrites brand_id and restarts at page 1.
 */
package com.talratra.module.goods.view.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.aspect.AspectManager
import app.ui.goodslist.binder.GoodsBrandObserverInvoker
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.http.rx.request
import com.common.base.rx.BaseObserver
import com.common.base.view.GImageView
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.goods.GoodListV130ViewBinder
import com.common.yao.http.YaoProvider
import com.common.yao.http.bean.BrandListBean
import com.common.yao.http.bean.FilterCategoryModel
import com.common.yao.http.bean.FilterItemModel
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.common.yao.view.widget.itemdecoration.StaggeredItemDecoration
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodEmptyBean
import com.talratra.module.goods.view.list.widget.ListFilterV140Window
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** 品牌商品: the goods of a brand (and category), two a row, paged, with the brand filter drawer; [BrandListObserver] fills it. */
@Route(path = "/goods/goodsList", name = "品牌商品列表")
class GoodsOfBrandListActivity : YaoActivity<YaoEmptyViewModel>() {
    /**
     * Route extra that may hold several comma-separated brand keys; initView splits it into
     * selectedBrands and sends it as brand_id until the drawer replaces it.
     */
    @Autowired
    @JvmField
    var brand_id: String? = null

    /**
     * Route extra sent unchanged as category_id; null becomes an empty string.
     */
    @Autowired
    @JvmField
    var category_id: String? = null

    @Autowired(name = "brand_name")
    @JvmField
    var brandName: String? = null

    /**
     * The page last requested; it is set before the request goes out, so the binder's next-page
     * callback always asks for the one after it.
     */
    var page = 1
    /**
     * Rows of the grid; the adapter holds this same list, so clearing or filling it changes what
     * the adapter shows.
     */
    val dataList = mutableListOf<Any>()
    val multiTypeAdapter: MultiTypeAdapter = MultiTypeFootViewAdapter()
    /**
     * Query sent with every page (brand_id, category_id, page, page_size); loadPage and the drawer
     * overwrite keys in place, so each request carries the latest choice.
     */
    private val params = HashMap<String, String>()
    private val brandData = MutableLiveData<BrandListBean>()
    /**
     * Built on first use in initView; its callback loads page + 1, reading page at the moment it
     * fires.
     */
    private val goodListVB by lazy { GoodListV130ViewBinder { loadPage(page + 1) } }
    /**
     * Brand options taken from the response's brand_id filter group; empty until setFilter runs.
     */
    private var brands: List<FilterCategoryModel> = emptyList()
    /**
     * Keys of the chosen brands; the drawer is handed this same list, and refreshFilter reads it
     * to label the tab.
     */
    private val selectedBrands = mutableListOf<String>()
    /**
     * True until the first successful response, and isFirstLoad reports it.
     */
    private var firstLoad = true

    override fun getLayoutId() = R.layout.goods_activity_brand_list

    /**
     * An empty view model is enough here, since loadPage sends its requests directly.
     */
    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(YaoEmptyViewModel::class.java)

    override fun showTitleBar() = false

    override fun initView() {
        params["brand_id"] = brand_id ?: ""
        params["category_id"] = category_id ?: ""
        // Example: brand_id "12,34" gives ["12", "34"]; null or "" gives an empty list, because
        // the single empty piece from split is dropped.
        selectedBrands.addAll((brand_id ?: "").split(",").filter { it.isNotEmpty() })
        multiTypeAdapter.register(GoodsListBean::class.java, goodListVB)
        multiTypeAdapter.register(GoodEmptyBean::class.java, GoodEmptyVB())
        multiTypeAdapter.items = dataList
        findViewById<RecyclerView>(R.id.goods_brand_rv).run {
            adapter = multiTypeAdapter
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(StaggeredItemDecoration(2))
        }
        // Pull-to-refresh and load-more are both off; paging is driven only by goodListVB's
        // callback.
        findViewById<SmartRefreshLayout>(R.id.goods_list_brand_refresh).run { setEnableRefresh(false); setEnableLoadMore(false) }
        findViewById<View>(R.id.tv_brand).setOnClickListener(BrandObserver(this))
        brandData.observe(this, BrandListObserver(this))
    }

    override fun initData() = loadPage(1)

    fun loadPage(page: Int) {
        this.page = page
        params["page"] = page.toString()
        params["page_size"] = PAGE_SIZE.toString()
        YaoProvider.service.getBrandList(params).request(object : BaseObserver<BrandListBean>() {
            override fun onSuccess(result: BrandListBean) {
                // Only page 1 drops the old rows; later pages keep them.
                if (page == 1) dataList.clear()
                // A page shorter than PAGE_SIZE ends paging: 20 items allow another request, 19 do
                // not.
                goodListVB.setCanLoadMore(result.list.size >= PAGE_SIZE)
                // LiveData's setValue on the main thread calls an active observer at once, so any
                // rows it adds are already in dataList when the next line reads its size.
                brandData.value = result
                goodListVB.setLastIndex(dataList.size - 1)
                firstLoad = false
            }
        })
    }

    override fun isFirstLoad() = firstLoad

    /**
     * Only false acts, ending the refresh animation; true is ignored.
     */
    fun setRefreshing(refreshing: Boolean) {
        if (!refreshing) findViewById<SmartRefreshLayout>(R.id.goods_list_brand_refresh).finishRefresh()
    }

    /**
     * Sets page without loading anything.
     */
    fun updatePage(page: Int) {
        this.page = page
    }

    fun initHeadLayout() {
        // The header keeps a 345:104 ratio to the screen width; with integer math, a 1080 px wide
        // screen gives 1080 * 104 / 345 = 325 px.
        findViewById<View>(R.id.iv_head).layoutParams.height = resources.displayMetrics.widthPixels * 104 / 345
    }

    fun loadTopImage(url: String) = findViewById<GImageView>(R.id.iv_head).loadImage(url)

    /** The brand options of the filter the first page brings. */
    fun setFilter(filter: MutableList<FilterItemModel>?) {
        // A null filter, or no group keyed brand_id, leaves brands empty.
        brands = filter?.firstOrNull { it.k == "brand_id" }?.ops.orEmpty()
    }

    /** The brand tab names the chosen brands. */
    fun refreshFilter() {
        // Example: brands (12, A) and (34, B) with selectedBrands ["34"] give "B"; with nothing
        // chosen the tab falls back to its default label.
        val names = brands.filter { selectedBrands.contains(it.k) }.joinToString(",") { it.v }
        findViewById<TextView>(R.id.tv_brand).text = names.ifEmpty { getString(R.string.goods_list_brand) }
    }

    /** Opens the brand drawer; the brands confirmed there filter the list anew. */
    class BrandObserver(val activity: GoodsOfBrandListActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            // onClick does no work itself: it packs itself, the view and a join point into an
            // invoker and hands that to AspectManager's aroundClick; the drawer logic sits in
            // onBrandChanged.
            val joinPoint = Factory.makeJP(brandJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(GoodsBrandObserverInvoker(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val brandJoinPoint = Factory("GoodsOfBrandListActivity.kt", BrandObserver::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.list.GoodsOfBrandListActivity\$BrandObserver", "android.view.View", "view", "", "void"), 0) }

            @JvmStatic
            fun onBrandChanged(observer: BrandObserver, view: View, joinPoint: JoinPoint) {
                val activity = observer.activity
                // The drawer gets this activity's brands and its selectedBrands list itself, not a
                // copy.
                ListFilterV140Window(activity, activity.brands, activity.selectedBrands).apply {
                    // On confirm, the chosen keys are joined with commas (["12", "34"] becomes
                    // "12,34"), the tab is relabelled and the list restarts at page 1, where the
                    // old rows are cleared.
                    okListener = {
                        activity.params["brand_id"] = it.joinToString(",")
                        activity.refreshFilter()
                        activity.loadPage(1)
                    }
                }.show { overlay.showAtLocation(view, android.view.Gravity.END, 0, 0) }
            }
        }
    }

    /** The row a brand's list shows when it has no goods. */
    class GoodEmptyVB : ItemViewBinder<GoodEmptyBean, RecyclerView.ViewHolder>() {
        /**
         * Reuses the list footer layout, with its text set to the empty-list message.
         */
        override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup) =
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.yao_item_foot, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: GoodEmptyBean) {
            holder.itemView.findViewById<TextView>(R.id.tv_foot).setText(R.string.goods_list_empty)
        }
    }

    companion object {
        /**
         * Rows per request; a shorter response means there are no more pages.
         */
        const val PAGE_SIZE = 20
    }
}
