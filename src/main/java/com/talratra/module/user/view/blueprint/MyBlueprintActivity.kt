/*
 * Shows the user's own blueprint posts in a two-column staggered grid, loaded page by page through
 * BlueprintViewModel. loadFirstPage and loadNextPage set the shared page counter and send a
 * request. The LiveData observer reads that same counter to decide whether to replace the list or
 * append to it. Pull-to-refresh is off, so only load-more and a "blueprint_change" bus event start
 * new loads. An empty page appends a footer model and stops further loading.
 */
package com.talratra.module.user.view.blueprint

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder
import com.common.yao.view.widget.itemdecoration.StaggeredItemDecoration
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.itemviewbinder.MyBlueprintVB
import com.talratra.module.user.model.MyBluePrintItemModel
import com.talratra.module.user.model.MyBluePrintModel
import com.talratra.module.user.view.blueprint.viewmodel.BlueprintViewModel
import app.common.util.isNotNullAndEmpty
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.user_activity_my_blueprint.*
import java.util.ArrayList
import java.util.TreeMap

@Route(path = "/user/my_blueprint", name = "我的晒图")
class MyBlueprintActivity : YaoActivity<BlueprintViewModel>() {

    /**
     * The adapter holds this same list, so it is changed in place and each change is followed by a
     * notify call.
     */
    private val items = ArrayList<Any>()
    /**
     * Reused for every request; this class writes only the "page" key.
     */
    private val params = TreeMap<String, String>()
    /**
     * The observer checks this against 1 to choose between replacing and appending, so it must
     * hold the requested page when the result arrives.
     */
    private var page = 1

    private val mAdapter = MultiTypeFootViewAdapter().also {
        it.register(MyBluePrintItemModel::class.java, MyBlueprintVB())
        it.items = items
    }

    private val itemDecoration by lazy {
        StaggeredItemDecoration(spanCount = 2).apply {
            addTypes(MyBluePrintItemModel::class.java)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.user_activity_my_blueprint
    }

    override fun initData() {
        loadFirstPage()
    }

    override fun initView() {
        // Refresh is disabled, so only load-more advances the paging.
        refreshlayout.setEnableRefresh(false)
        refreshlayout.setOnLoadMoreListener(object : OnLoadMoreListener {

            override fun onLoadMore(layout: RefreshLayout) {
                loadNextPage()
            }
        })

        rv_blueprint.apply {
            layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
            addItemDecoration(itemDecoration)
            adapter = mAdapter
        }
        // Any post to "blueprint_change" while this activity is active reloads from page one.
        LiveEventBus.get<Any>("blueprint_change")
            .observe(this, object : Observer<Any> {
                override fun onChanged(t: Any?) {
                    loadFirstPage()
                }
            })
        loadFirstPage()
    }

    fun requestBlueprints(params: Map<String, String>) {
        viewModel.loadMyBlueprints(params)
    }

    fun loadFirstPage() {
        page = 1
        params.put("page", "${page}")
        requestBlueprints(this.params)
    }

    fun loadNextPage() {
        // Incremented before the request, so after the first page the next call asks for page 2.
        page += 1
        params.put("page", "${page}")
        requestBlueprints(params)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel.getMyBlueprintLiveData()
            .observe(this, object : Observer<MyBluePrintModel> {
                override fun onChanged(t: MyBluePrintModel) {
                    // Only the first page toggles between the empty placeholder and the list, and
                    // clears the old items.
                    if (page == 1) {
                        if (t.list.isNullOrEmpty()) {
                            ll_no_blueprint.visibility = View.VISIBLE
                            refreshlayout.visibility = View.GONE
                        } else {
                            refreshlayout.visibility = View.VISIBLE
                            ll_no_blueprint.visibility = View.GONE
                        }
                        items.clear()
                    }
                    // Captured before appending so the insert range starts at the old end. For
                    // example, with 10 items and a page of 10, the call is
                    // notifyItemRangeInserted(10, 10).
                    val size = items.size
                    var nums = 0
                    refreshlayout.finishRefresh()
                    refreshlayout.finishLoadMore()
                    if (t.list.isNotNullAndEmpty()) {
                        nums = t.list!!.size
                        items.addAll(t.list!!)
                    } else {
                        // An empty or null page adds one footer row, so the inserted count is 1,
                        // and further load-more is switched off.
                        nums = 1
                        refreshlayout.finishLoadMoreWithNoMoreData()
                        items.add(YaoFootViewBinder.Companion.YaoFootModel())
                    }
                    if (page == 1) {
                        // Page one cleared the list, so the whole adapter is refreshed instead of
                        // a range.
                        mAdapter.notifyDataSetChanged()
                    } else {
                        mAdapter.notifyItemRangeInserted(size, nums)
                    }
                }
            })
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(BlueprintViewModel::class.java)
    }
}
