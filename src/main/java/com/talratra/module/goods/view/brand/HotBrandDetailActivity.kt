/*
 * Shows one brand's detail page: a collapsing header over a two-column staggered grid of that
 * brand's goods, with a filter bar above the grid. observeData asks HotBrandViewModel for the
 * brand detail; once the detail-loaded event fires, loadFirstPage requests goods, and each goods
 * result is merged into the shared items list that backs the adapter. The page counter and the
 * sorted request map are the shared paging state: loadFirstPage resets them to page 1,
 * loadNextPage advances them, and filter picks are merged into the map before the list reloads.
 * Scrolling the app bar fades the toolbar in and switches the icons between white and black.
 */
package com.talratra.module.goods.view.brand

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.GImageView
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.goods.GoodListV130ViewBinder
import com.common.yao.http.bean.FilterItemModel
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder
import com.common.yao.view.base.multiTypeAdapter.YaoLoadmoreVB
import com.common.yao.view.widget.FilterLayout
import com.common.yao.view.widget.itemdecoration.StaggeredItemDecoration
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.HotBrandDetailListModel
import com.talratra.module.goods.view.brand.viewmodel.HotBrandViewModel
import com.common.core.utils.display.AppContextProvider
import com.gyf.immersionbar.ImmersionBar
import app.common.util.isNotNullAndEmpty
import java.util.TreeMap
import app.aspect.AspectManager
import app.goods.patch.brand.HotBrandDetailPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * @Description 热门品牌商详页
 */
@Route(path = "/brand/detail", name = "热门品牌详情")
class HotBrandDetailActivity : YaoActivity<HotBrandViewModel>() {

    @Autowired
    @JvmField
    var title: String? = null

    @Autowired
    @JvmField
    var ypm: String? = null

    @Autowired
    @JvmField
    var brand_id: String? = null

    private lateinit var mAdapter: MultiTypeAdapter

    /**
     * True until the first page of goods has been handled; it decides whether the filter bar is
     * built and whether the app bar is collapsed on a reload.
     */
    private var isFirst = true
    private var selectMap: MutableMap<String, String> = mutableMapOf()
    private var items = mutableListOf<Any>()
    /**
     * The parameters for every goods request, kept sorted by key: brand_id and ypm from
     * initRecycler, the current page, and any filter selections merged in.
     */
    private val map = TreeMap<String, String>()
    private var page = 1
    private var filter: MutableList<FilterItemModel>? = mutableListOf()
    private val itemDecoration by lazy { StaggeredItemDecoration(2) }
    private var selectList = mutableListOf<String>()
    /**
     * Lazy so the binder's load-more callback, which calls loadNextPage, is made once and shared
     * by the adapter and the paging code in observeData.
     */
    private val goodListVB by lazy { GoodListV130ViewBinder { loadNextPage() } }

    private fun initFilter() {
        findViewById<FilterLayout>(R.id.ll_select).setData(filter)
        findViewById<FilterLayout>(R.id.ll_select)
            .setOnFilterTypeListener { selected ->
                selectMap = selected
                // putAll only adds or overwrites keys, so each filter choice is merged into the
                // existing request parameters before the reload.
                map.putAll(selectMap)
                reloadData()
            }
    }

    override fun getLayoutId(): Int {
        return R.layout.goods_activity_hot_brand_detail
    }

    override fun observeData() {
        super.observeData()
        // Starts the detail request; the goods list is not requested here but by the
        // getDetailLoaded observer once it fires.
        getViewModel().loadBrandDetail(brand_id ?: "", ypm ?: "")
        getViewModel().brandDetailData.observe(this, BrandDetailObserver(this))
        getViewModel().getDetailLoaded().observe(this, Observer { loadFirstPage() })
        getViewModel().getGoodsData().observe(
            this,
            object : Observer<HotBrandDetailListModel> {
                override fun onChanged(result: HotBrandDetailListModel) {
                    val count = items.size
                    // Read before a short page asks for the next one below, which moves page on.
                    val firstPage = page == 1
                    var itemCount = result.list?.size ?: 0
                    if (page == 1) {
                        // Only the first result sets up the filter bar; later page-1 results from
                        // filter changes keep the filter bar as it is.
                        if (isFirst()) {
                            filter = result.filter
                            initFilter()
                        }
                        items.clear()
                    }
                    // Drops the trailing load-more marker so that the list never ends with two
                    // markers; after a page-1 clear this does nothing.
                    if (items.isNotNullAndEmpty() && items.last() is YaoLoadmoreVB.Companion.YaoLoadmoreModel) {
                        items.removeAt(items.size - 1)
                    }
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                    // A null or empty page appends a footer model instead of a marker, and
                    // that footer takes the position the marker stood at.
                    if (result.list == null || result.list!!.isEmpty()) {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                        items.add(YaoFootViewBinder.Companion.YaoFootModel())
                        goodListVB.setCanLoadMore(false)
                        itemCount = 1
                    } else {
                        items.addAll(result.list!!)
                        items.add(YaoLoadmoreVB.Companion.YaoLoadmoreModel())
                        // Gives the binder the index of the last goods item in this page.
                        goodListVB.setLastIndex(itemCount - 1)
                        if (items.size < goodListVB.getPreloadCount()) {
                            // items.size 小于 LoadMoreCount 的设置时，自动触发加载更多
                            goodListVB.getLoadMore().invoke()
                        }
                    }
                    // A page-1 result redraws everything and scrolls to the top; on a reload after
                    // the first load, the app bar is also collapsed so the filtered grid is in
                    // view.
                    if (firstPage) {
                        if (!isFirst()) {
                            findViewById<AppBarLayout>(R.id.appbarLayout).setExpanded(false)
                        } else {
                            setFirst(false)
                        }
                        mAdapter.notifyDataSetChanged()
                        findViewById<RecyclerView>(R.id.rv_brand_detail).scrollToPosition(0)
                        return
                    }
                    // Worked example: 20 goods plus a marker give count 21. The marker is removed
                    // and 20 new goods plus a new marker are added, so there are 41 items.
                    // Position 20, where the old marker stood, is redrawn, and 20 items are
                    // inserted from 21.
                    mAdapter.notifyItemChanged(count - 1)
                    mAdapter.notifyItemRangeInserted(count, items.size - count)
                }
            },
        )
    }

    override fun reload() {
        super.reload()
        getViewModel().loadBrandDetail(brand_id ?: "", ypm ?: "")
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this)
            .get(HotBrandViewModel::class.java)
    }

    override fun showTitleBar(): Boolean {
        return false
    }

    override fun isUseDefaultToolbar(): Boolean {
        return false
    }

    override fun isImmersive(): Boolean {
        return false
    }

    override fun initView() {
        initToolbar()
        initRecycler()
    }

    private fun initRecycler() {
        // The adapter is given the same items list, so changes made in observeData show after the
        // notify calls without copying.
        val adapter = MultiTypeFootViewAdapter()
        adapter.register(GoodsListBean::class.java, goodListVB)
        adapter.items = items
        mAdapter = adapter
        findViewById<RecyclerView>(R.id.rv_brand_detail).run {
            setAdapter(mAdapter)
            layoutManager = object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {}
            addItemDecoration(itemDecoration)
        }
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).run {
            // The layout's own pull-to-refresh and load-more are switched off; paging comes from
            // the binder's callback and the preload check in observeData.
            setEnableRefresh(false)
            setEnableLoadMore(false)
        }
        // loadFirstPage sends whatever the map holds, so these two keys must be set here before
        // the first goods request.
        map.put("brand_id", brand_id ?: "")
        map.put("ypm", ypm ?: "")
    }

    private fun reloadData() {
        // A filter change turns paging back on, after an empty page had switched it off, and
        // restarts from page 1.
        goodListVB.setCanLoadMore(true)
        page = 1
        loadFirstPage()
    }

    fun loadFirstPage() {
        page = 1
        map.put("page", 1.toString())
        getViewModel().loadBrandGoods(map)
    }

    fun loadNextPage() {
        // Pre-increment, so page holds the number just requested and later results are not treated
        // as page 1.
        map.put("page", (++page).toString())
        getViewModel().loadBrandGoods(map)
    }

    fun setFirst(first: Boolean) {
        isFirst = first
    }

    fun isFirst(): Boolean {
        return isFirst
    }

    private fun initToolbar() {
        ImmersionBar.with(this).autoDarkModeEnable(true, 0.2f).init()
        // mutate gives the toolbar its own drawable state, so changing the alpha does not change
        // other users of the same background; it starts fully transparent.
        findViewById<Toolbar>(R.id.toolbar).background.mutate().alpha = 0
        // The status-bar height is used as top padding so the toolbar sits below the status bar.
        findViewById<Toolbar>(R.id.toolbar).setPadding(0, AppContextProvider.getStatusBarHeight(), 0, 0)
        // Posted so the header image has been laid out and its height is real; bgHeight is read
        // once and then reused by the listener.
        findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbarlayout).post {
            val bgHeight = findViewById<GImageView>(R.id.iv_header_bg).height
            findViewById<AppBarLayout>(R.id.appbarLayout).addOnOffsetChangedListener(
                object : AppBarLayout.OnOffsetChangedListener {
                    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                        // Once the app bar has scrolled at least the header height, the toolbar
                        // becomes opaque with dark status-bar text, black icons and a visible
                        // title.
                        if (Math.abs(verticalOffset) >= bgHeight) {
                            ImmersionBar.with(this@HotBrandDetailActivity)
                                .statusBarDarkFont(true, 0.2f)
                                .init()
                            findViewById<ImageView>(R.id.iv_back).setImageResource(
                                R.mipmap.base_icon_back,
                            )
                            findViewById<ImageView>(R.id.iv_share).setImageResource(
                                R.mipmap.ic_share_black,
                            )
                            findViewById<TextView>(R.id.tv_title).visibility = View.VISIBLE
                            findViewById<Toolbar>(R.id.toolbar).background.mutate().alpha = 255
                        } else {
                            ImmersionBar.with(this@HotBrandDetailActivity)
                                .statusBarDarkFont(false, 0.2f)
                                .init()
                            findViewById<ImageView>(R.id.iv_back).setImageResource(
                                R.mipmap.base_icon_back_white,
                            )
                            findViewById<ImageView>(R.id.iv_share).setImageResource(
                                R.mipmap.ic_share_white,
                            )
                            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                            // changing the alpha
                            val alphaValue = (
                                (Math.abs(verticalOffset) * 1.0f) / bgHeight *
                                    255
                                ).toInt()

                            findViewById<Toolbar>(R.id.toolbar).background.mutate().alpha = alphaValue
                        }
                    }
                },
            )
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(ClickListener(this))
    }

    /**
     * Back-button handler. onClick builds a join point for this call and passes it, with the
     * listener and view, to AspectManager's aroundClick through a HotBrandDetailPatch.
     */
    class ClickListener(val activity: HotBrandDetailActivity) : View.OnClickListener {
        override fun onClick(view: View) {
            val joinPoint = Factory.makeJP(clickJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(HotBrandDetailPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Built once per class: the static part of the join point that describes
             * ClickListener.onClick(View).
             */
            private val clickJoinPoint = Factory("HotBrandDetailActivity.kt", ClickListener::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.brand.HotBrandDetailActivity\$ClickListener", "android.view.View", "view", "", "void"), 0) }

            @JvmStatic
            fun onClickAroundBody(listener: ClickListener, view: View, joinPoint: JoinPoint) {
                listener.activity.finish()
            }
        }
    }
}
