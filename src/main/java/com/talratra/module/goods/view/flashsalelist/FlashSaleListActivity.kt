/*
 * Shows a paged list of flash-sale items with pull-to-refresh, load-more and a countdown header.
 * Refresh and load-more ask the view model for a page, and each result arrives through mListData.
 * The observer then updates the items list that the adapter shares, and redraws it. The "page"
 * entry in viewModel.params decides whether the list is replaced or extended.
 */
package com.talratra.module.goods.view.flashsalelist

import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.model.FlashSaleItem
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.talratra.module.goods.R
import com.talratra.module.goods.view.flashsalelist.adapter.FlashSaleViewBinder
import com.talratra.module.goods.view.flashsalelist.viewmodel.FlashSaleListViewModel
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import com.common.base.util.ClipboardHelper

import kotlinx.android.synthetic.main.goods_activity_flashsalelist.*

@Route(name = "限时抢购列表", path = "/goods/flashSaleList")
class FlashSaleListActivity : YaoActivity<FlashSaleListViewModel>() {
    lateinit var adapter: MultiTypeAdapter
    // This same list instance is handed to the adapter, so clearing or adding here changes what is
    // shown; replacing it would disconnect the adapter.
    var items : ArrayList<Any> = arrayListOf()

    override fun getLayoutId(): Int {
        return R.layout.goods_activity_flashsalelist
    }

    override fun initData() {
        super.initData()
        viewModel.refresh()
    }

    override fun initView() {
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                viewModel.refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The next page is the current "page" param plus one, so "3" becomes "4". This
                // needs params to already hold a numeric "page" from an earlier request.
                viewModel.loadPage((viewModel.params["page"]?.toInt()!! + 1).toString())
            }
        })
        adapter = MultiTypeFootViewAdapter().apply {
            register(FlashSaleItem::class.java, FlashSaleViewBinder())
            items = this@FlashSaleListActivity.items
        }
        recyclerView.run {
            layoutManager = LinearLayoutManager(this@FlashSaleListActivity, RecyclerView.VERTICAL, false)
            // Adds a 5dp divider between rows, including after the last row.
            addItemDecoration(
                HorizontalDividerItemDecoration.Builder(context)
                    .size(ClipboardHelper.dp2px(5))
                    .showLastDivider()
                    .color(ContextCompat.getColor(context, R.color.color_f6f7f9))
                    .build()
            )
            adapter = this@FlashSaleListActivity.adapter
        }

    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this@FlashSaleListActivity).get(FlashSaleListViewModel::class.java)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown when the screen goes away.
        countDownView?.cancel()
    }

    override fun initViewModelObservers() {
        super.initViewModelObservers()
        viewModel.mListData.observe(this@FlashSaleListActivity, Observer {
            val page = viewModel.params["page"]
            // First page: restart the countdown and clear the list
            if (page != null && page.toInt() == 1) {
                // When the second callback passed here runs, it auto-refreshes the list, which
                // requests page 1 again.
                countDownView.setCallbacks({

                }, {
                    refreshLayout.autoRefresh()
                })
                // Cancels any running countdown before deciding whether to start a new one for
                // this result.
                countDownView.cancel()
                // An endTime of -1 means there is no countdown, so the header's parent container
                // is hidden instead.
                if( it.endTime != -1L){
                    countDownView.parent.run { (this as View) }.visibility = View.VISIBLE
                    countDownView.startCountDown(it.endTime)

                } else {
                    countDownView.parent.run { (this as View) }.visibility = View.GONE
                }

                items.clear()
            }
            // Rows are appended for every page; only page 1 cleared the list first.
            items.addAll(it.data)
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            // An empty page means there is nothing more to load
            if (it.data.isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData()
                // Appends the footer model after the last row; the next page-1 result clears it
                // with the rest.
                items.add(YaoFootViewBinder.Companion.YaoFootModel())
            }
            // Rebinds the whole list, because rows may have been cleared, appended, or both.
            adapter.notifyDataSetChanged()
        })
        viewModel.refresh()
    }

}
