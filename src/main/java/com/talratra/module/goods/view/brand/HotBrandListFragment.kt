/*
 * Shows a paged, pull-to-refresh list of hot brands. The fragment sends a sorted parameter map to
 * HotBrandViewModel. The map holds a page number and a ypm id that is made once. A single observer
 * of the view model's brand list data fills the items list that the multi-type adapter draws. A
 * first-page response replaces the list and supplies the title and classify link, later pages
 * append to it, and an empty page adds a footer and stops load-more. The toolbar's right text
 * opens that classify link, or the brand category route when there is none.
 */
package com.talratra.module.goods.view.brand

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoLazyOnceFragment
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratra.module.goods.R
import com.talratra.module.goods.adapter.HotBrandListVB
import com.talratra.module.goods.bean.HotBrandListItemModel
import com.talratra.module.goods.bean.HotBrandListModel
import com.talratra.module.goods.view.brand.viewmodel.HotBrandViewModel
import app.guard.LinkRouter
import app.guard.randomIdD
import com.common.core.utils.display.AppContextProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.TreeMap
import app.aspect.AspectManager
import app.goods.patch.brand.HotBrandListPatch
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory as JoinPoints

@Route(path = "/brand/list", name = "热门品牌列表首页tab")
class HotBrandListFragment : YaoLazyOnceFragment<HotBrandViewModel>() {
    /**
     * This list object is handed to the adapter as its items, so the observer changes it in place
     * and then calls notifyDataSetChanged.
     */
    private var items: MutableList<Any> = mutableListOf()
    private lateinit var mAdapter: MultiTypeAdapter
    /**
     * The last requested page, starting at 1; the observer uses page == 1 to choose between
     * replacing the list and appending to it.
     */
    private var page = 1
    /**
     * The same map is reused for every request; only its page entry changes between calls, and ypm
     * keeps its value once set.
     */
    private val map = TreeMap<String, String>()
    /**
     * Set from each first-page response; while it is empty, toolbar clicks go to the brand
     * category route.
     */
    private var classifyHref: String = ""
    private var ypm: String = ""
    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(HotBrandViewModel::class.java)
    }

    /**
     * Lazy loading applies only when the host is HotBrandListActivity.
     */
    override fun isLazyLoad(): Boolean {
        return getHostActivity() is HotBrandListActivity
    }

    override fun getLayoutId(): Int {
        return R.layout.goods_fragment_hot_brand_list
    }

    override fun initView() {
        // Inside HotBrandListActivity the status spacer collapses to zero; in other hosts it
        // reserves the status bar height.
        if (getHostActivity() is HotBrandListActivity) {
            requireView().findViewById<View>(R.id.view_status).layoutParams.height = 0
        } else {
            requireView().findViewById<View>(R.id.view_status).layoutParams.height =
                AppContextProvider.getStatusBarHeight()
        }
        initRecyclerView()
    }

    private fun initRecyclerView() {
        val listItemBinder = HotBrandListVB()
        mAdapter = MultiTypeFootViewAdapter().apply {
            this.register(HotBrandListItemModel::class.java, listItemBinder)
            this.items = this@HotBrandListFragment.items
        }
        requireView().findViewById<RecyclerView>(R.id.rv_brand).apply {
            adapter = mAdapter
            layoutManager = LinearLayoutManager(context)
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .apply {
                setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                    override fun onRefresh(refreshLayout: RefreshLayout) {
                        loadFirstPage()
                    }

                    override fun onLoadMore(refreshLayout: RefreshLayout) {
                        loadNextPage()
                    }
                })
            }
    }

    override fun initToolbar() {
        super.initToolbar()
        // The listener keeps a reference to this fragment so it reads classifyHref at click time
        // rather than at setup.
        requireView().findViewById<TextView>(R.id.tv_right).setOnClickListener(ToolbarClickListener(this))
    }

    class ToolbarClickListener(val fragment: HotBrandListFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            // Packs the listener and the clicked view into a join point and passes them, wrapped
            // in HotBrandListPatch, to AspectManager's aroundClick.
            val joinPoint = JoinPoints.makeJP(clickJoinPoint, this, this, view)
            AspectManager.aspectOf().aroundClick(HotBrandListPatch(arrayOf(this, view, joinPoint)).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val clickJoinPoint = JoinPoints("HotBrandListFragment.kt", ToolbarClickListener::class.java)
                .let { it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.brand.HotBrandListFragment\$ToolbarClickListener", "android.view.View", "view", "", "void"), 0) }

            @JvmStatic
            fun onClickAroundBody(listener: ToolbarClickListener, view: View, joinPoint: JoinPoint) {
                // TextUtils.isEmpty treats null and "" alike, so either value falls back to the
                // fixed category route.
                if (TextUtils.isEmpty(listener.fragment.classifyHref)) {
                    ARouter.getInstance().build("/category/brand").navigation()
                } else {
                    LinkRouter.openLink(listener.fragment.classifyHref)
                }
            }
        }
    }

    override fun lazyLoad() {
        // the ypm id is created once and sent with every page request
        if (TextUtils.isEmpty(ypm)) {
            ypm = randomIdD()
            map.put("ypm", ypm)
        }
        loadFirstPage()
    }

    fun loadNextPage() {
        // The page advances before the request, so the response arrives with page > 1 and is
        // appended.
        page++
        map.put("page", page.toString())
        (viewModel as HotBrandViewModel).loadBrandList(map)
    }

    fun loadFirstPage() {
        // Resetting to 1 makes the next response clear the list before filling it.
        page = 1
        map.put("page", page.toString())
        (viewModel as HotBrandViewModel).loadBrandList(map)

    }

    override fun hideLoading() {
        super.hideLoading()
        loadFirstPage()
    }

    override fun loadData() {
        super.loadData()
        (viewModel as HotBrandViewModel).getBrandListData().observe(this, Observer<HotBrandListModel> {
            // The title and href are taken only from first-page responses; later pages leave them
            // unchanged.
            if (page == 1) {
                showMessage(it.title)
                classifyHref = it.href
                items.clear()
            }
            // Both finish calls run on every response, because the code does not track whether
            // refresh or load-more started the request.
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
            // A null or empty list ends load-more and appends the footer model. For example, 10
            // brands on page 1 followed by an empty page 2 leave 11 items, with the footer last.
            if (it.list.isNullOrEmpty()) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMoreWithNoMoreData()
                items.add(YaoFootViewBinder.Companion.YaoFootModel())
            } else {
                items.addAll(it.list)
            }
            mAdapter.notifyDataSetChanged()
        })
    }

    override fun isOptionEnabled(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Takes no arguments, so each instance starts at page 1 with an empty classify link and no
         * ypm until lazyLoad runs.
         */
        fun newInstance(): HotBrandListFragment {
            return HotBrandListFragment()
        }

    }
}
