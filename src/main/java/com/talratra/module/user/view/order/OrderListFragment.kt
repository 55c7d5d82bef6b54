/*
 * Shows a paged list of orders filtered by an order type read from the fragment arguments, with
 * pull-to-refresh and load-more. The page counter and the shared request map orderListMap feed
 * each call to viewModel.loadOrderList. The orderListData observer reads the same page value to
 * decide whether to replace the rows or append to them. Row actions go to the view model, and
 * their results are posted on the event bus, where this fragment's own observers reload the first
 * page.
 */
package com.talratra.module.user.view.order

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.common.base.util.DensityUtil
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.model.OrderListModel
import com.common.yao.view.base.YaoLazyFragment
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder
import com.common.yao.view.widget.itemdecoration.HItemDecoration
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.itemviewbinder.OrderListViewBinder
import com.talratra.module.user.view.order.viewmodel.OrderViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.android.synthetic.main.user_fragment_order_list.*
import timber.log.Timber
import java.util.TreeMap

class OrderListFragment : YaoLazyFragment<OrderViewModel>() {

    /**
     * Page number of the most recent request; the list observer reads it to tell a first page
     * (replace rows) from a later one (append rows).
     */
    private var page = 1

    /**
     * Request parameters reused on every call: order_type is set once in initView, and page is
     * overwritten before each load.
     */
    val orderListMap = TreeMap<String, String>()

    /**
     * Rows shown by the adapter: OrderListItem entries plus, after an empty later page, one
     * YaoFootModel footer.
     */
    val orderList: MutableList<Any> = ArrayList()

    /**
     * Row actions forward to the view model; confirm-receipt passes both the order number and the
     * express number to submitExpress.
     */
    val orderItem: OrderListViewBinder by lazy {
        OrderListViewBinder(requireContext()).apply {
            setOnCancelOrderListener { viewModel.cancelOrder(it) }
            setOnConfirmReceiptListener { orderNumber, expressNumber -> viewModel.submitExpress(orderNumber, expressNumber) }
            setOnDeleteOrderListener { viewModel.deleteOrder(it) }
        }
    }

    val orderListAdapter: MultiTypeFootViewAdapter by lazy {
        MultiTypeFootViewAdapter().apply {
            items = orderList
            // Registers the order row binder for OrderListItem entries.
            register(OrderListModel.OrderListItem::class.java, orderItem)
        }
    }

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(
        OrderViewModel::class.java)

    /**
     * 注册要观察的事件
     */
    @Suppress("DEPRECATION")
    private fun registerEventBusObservers() {

        /**订单被删除
         */
        LiveEventBus.get<Any>("ORDER_DELETE")
            .observe(this, object : Observer<Any> {
                // The same handler is used for all four bus keys: whatever the payload, the list
                // resets to page 1 and is rebuilt from scratch.
                override fun onChanged(key: Any?) {
                    loadFirstPage()
                }
            })
        /**订单发生改变
         */
        LiveEventBus.get<Any>("ORDER_CHANGE")
            .observe(this, object : Observer<Any> {
                override fun onChanged(key: Any?) {
                    loadFirstPage()
                }
            })
        /**选款后更新数据
         */
        LiveEventBus.get<Any>("blueprint_change")
            .observe(this, object : Observer<Any> {
                override fun onChanged(key: Any?) {
                    loadFirstPage()
                }
            })
        /**数清后更新数据
         */
        LiveEventBus.get<Any>("checkout_count_end")
            .observe(this, object : Observer<Any> {
                override fun onChanged(key: Any?) {
                    loadFirstPage()
                }
            })
    }

    private fun loadNextPage() {
        // Increments before requesting, so once page 2 has loaded, the next load-more sends page
        // "3".
        page += 1
        orderListMap["page"] = page.toString()
        viewModel.loadOrderList(orderListMap)
    }

    private fun loadFirstPage() {
        // Resetting page before the response arrives makes the observer clear orderList and finish
        // the refresh when the data lands.
        page = 1
        orderListMap["page"] = page.toString()
        viewModel.loadOrderList(orderListMap)
    }

    override fun lazyLoad() {
        loadFirstPage()
    }

    override fun getLayoutId(): Int {
        return R.layout.user_fragment_order_list
    }

    override fun initView() {
        registerEventBusObservers()
        refreshlayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadFirstPage()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadNextPage()
            }
        })
        recycler.adapter = orderListAdapter
        //添加间隔线
        recycler.addItemDecoration(
            HItemDecoration(
                DensityUtil.dp2px(5), recycler.resources.getColor(R.color.color_F4F6F8)
            )
        )
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // If the argument is missing, every request carries an empty order_type value.
        orderListMap["order_type"] = arguments?.getString("order_type") ?: ""
        // Button in the empty-state view, routing to /index/index.
        tv_go.setOnClickListener {
            ARouter.getInstance().build("/index/index")
                .navigation()
        }
    }

    override fun initViewModelObservers() {
        super.initViewModelObservers()
        viewModel.orderListData.observe(this,
            androidx.lifecycle.Observer<OrderListModel> {
                // Only an empty first page shows the empty-state view; an empty later page keeps
                // the list visible.
                if (page == 1 && it.order_list.isEmpty()) {
                    refreshlayout.visibility = View.GONE
                    ll_no_order.visibility = View.VISIBLE
                } else {
                    refreshlayout.visibility = View.VISIBLE
                    ll_no_order.visibility = View.GONE
                    if (page == 1) {
                        refreshlayout.finishRefresh()
                        orderList.clear()
                    } else {
                        refreshlayout.finishLoadMore()
                    }
                    // An empty page marks no more data and appends a footer row. For example, if
                    // page 3 returns no orders, pages 1 and 2 stay and a footer is added.
                    if (it.order_list.isEmpty()) {
                        refreshlayout.finishLoadMoreWithNoMoreData()
                        orderList.add(YaoFootViewBinder.Companion.YaoFootModel())
                        orderListAdapter.notifyDataSetChanged()
                    } else {
                        orderList.addAll(it.order_list)
                        orderListAdapter.notifyDataSetChanged()
                    }
                }
            })
        // Results of cancel, confirm and delete are not applied to orderList directly. They are
        // posted on the bus, which the observers above turn into a first-page reload.
        viewModel.cancelOrderData.observe(this, Observer { LiveEventBus.get<Any>("ORDER_CHANGE").post("") })
        viewModel.confirmReceiptData.observe(this, Observer { LiveEventBus.get<Any>("ORDER_CHANGE").post("") })
        viewModel.mutableDeleteOrder.observe(this, Observer { LiveEventBus.get<Any>("ORDER_DELETE").post("") })
        viewModel.riskTest.observe(this, object : Observer<Any> {
            // Runs whatever callback is currently assigned to go2Blueprint each time riskTest
            // emits.
            override fun onChanged(it: Any?) {
                Timber.tag("TAG").d("listRiskTest success")
                go2Blueprint.invoke()
            }
        })
    }

    // 风控检测通过后执行
    var go2Blueprint: () -> Any = {}

    /**
     * Reports not loading, whatever the state of the list request.
     */
    override fun isLoading(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
