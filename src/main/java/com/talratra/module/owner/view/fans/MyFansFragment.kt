/*
 * Lists the fans of one type in pages of 20, with pull-to-refresh and load-more. Both gestures
 * only set the "page" entry in params and ask MyFansViewModel for that page. Each response arrives
 * through the observer set up in loadData. The observer uses page to choose between replacing
 * items (page 1) and appending to them, and it ends the matching refresh or load-more state. items
 * is the list given to fansAdapter, so every change is followed by notifyDataSetChanged, and each
 * response also passes its counts to the host MyFansActivity.
 */
package com.talratra.module.owner.view.fans

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoFragment
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.talratra.module.owner.R
import com.talratra.module.owner.adapter.MyFansVB
import com.talratra.module.owner.model.FansItemModel
import com.talratra.module.owner.view.fans.viewmodel.MyFansViewModel

import java.util.TreeMap

class MyFansFragment : YaoFragment<MyFansViewModel>() {
    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this)[MyFansViewModel::class.java]
    }

    /**
     * Number of the last page requested, not of the last page received.
     */
    private var page = 1
    val params = TreeMap<String,String>()
    val items = mutableListOf<Any>()
    override fun initView() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadNextPage()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                reloadFirstPage()
            }
        })
        requireView().findViewById<RecyclerView>(R.id.recycler).apply {
            this.adapter = fansAdapter
            layoutManager = LinearLayoutManager(this.context)
        }
        // A missing argument sends an empty type.
        params["type"] = arguments?.getString("fans_type") ?: ""
        params["perPage"] = "20"
        reloadFirstPage()
    }
    private fun loadNextPage(){
        // Pre-increment: with page at 1, the request asks for page "2".
        params["page"] = "${++page}"
        (mViewModel as MyFansViewModel).requestFans(params)
    }

    private fun reloadFirstPage() {
        page = 1
        params["page"] = "1"
        (mViewModel as MyFansViewModel).requestFans(params)
    }

    override fun loadData() {
        super.loadData()
        (mViewModel as MyFansViewModel).getFansLiveData().observe(this, Observer {
            (activity as? MyFansActivity)?.updateTabTitles(proNum = it.pro_fans_num,generalNum = it.fans_num)
            // Refresh resets page before its request, so a response seen while page is 1 replaces
            // the list.
            if(page == 1) {
                items.clear()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishRefresh()
            } else {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMore()
            }
            // An empty or null list stops further load-more and appends a footer model. The first
            // page builds it with true, and later pages use the default.
            if(it.list.isNullOrEmpty()) {
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMoreWithNoMoreData()
                items.add(if(page == 1) YaoFootViewBinder.Companion.YaoFootModel(true) else YaoFootViewBinder.Companion.YaoFootModel())
            } else {
                items.addAll(it.list)
            }
            fansAdapter.notifyDataSetChanged()
        })
    }
    private val fansAdapterLazy = lazy {
        MultiTypeFootViewAdapter().apply {
            this.register(FansItemModel::class.java,fansItem)
            // The adapter is given this fragment's items list, the same one the observer edits.
            this.items = this@MyFansFragment.items
        }
    }
    val fansAdapter
        get() = fansAdapterLazy.value
    private val fansItemLazy = lazy {
        MyFansVB()
    }
    val fansItem
        get() = fansItemLazy.value
    override fun getLayoutId(): Int  {
        return R.layout.owner_fragment_my_fans

    }

    fun isLazyEnabled(): Boolean {
        return false
    }
}
