/*
 * Shows one paged list of owner orders, filtered by an order type read from the fragment
 * arguments, with pull-to-refresh, load-more, and per-row cancel, confirm and delete actions.
 * Paging state lives in page and queryParams. reloadFirstPage and loadNextPage write the page
 * number into queryParams and ask the view model for the list. The orderList observer in loadData
 * then either shows the empty view or merges the response into orderList, which backs the adapter.
 * Row actions open a confirmation dialog whose positive button calls the view model; each result
 * posts ORDER_CHANGE on LiveEventBus, and registerOrderObservers reloads page 1 on that event or
 * on ORDER_DELETE.
 */
package com.talratra.module.owner.view.order

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.base.util.DensityUtil
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.view.base.YaoLazyFragment
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder
import com.common.yao.view.widget.AlertBottomDialog
import com.common.yao.view.widget.itemdecoration.HItemDecoration
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.talratra.module.owner.R
import com.talratra.module.owner.adapter.OwnerOrderListVB
import com.talratra.module.owner.model.OwnerOrderListItemModel
import com.talratra.module.owner.model.OwnerOrderListModel
import com.talratra.module.owner.view.order.viewmodel.OwnerOrderViewModel
import java.util.TreeMap

/**
 * The generic argument fixes mViewModel to OwnerOrderViewModel, and createViewModel supplies that
 * instance.
 */
class OwnerOrderListFragment : YaoLazyFragment<OwnerOrderViewModel>() {

    /**
     * 1-based number of the last page requested, not the last one received. loadNextPage raises it
     * before the request, and the orderList observer reads it to tell a first page from an
     * appended one.
     */
    var page: Int = 1

    /**
     * Request parameters shared by every load. "page" is rewritten before each request and
     * "order_type" is set once in initView. A TreeMap iterates keys in sorted order, so
     * "order_type" comes before "page".
     */
    val queryParams: TreeMap<String, String> = TreeMap()
        get() {
            // Returns a redirect's value when PatchProxy supports id 7406 and the backing field
            // otherwise. The same guard shape, each with its own id, wraps every member and
            // callback below.
            if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7406, arrayOfNulls(0), TreeMap::class.java)) {
                return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 7406, arrayOfNulls(0), TreeMap::class.java) as TreeMap<String, String>
            } else {
                return field
            }
        }
    /**
     * Rows shown by the adapter: OwnerOrderListItemModel entries and, after a later page comes
     * back empty, one YaoFootModel footer at the end. Only the orderList observer in loadData
     * clears it or appends to it.
     */
    val orderList: MutableList<Any> = mutableListOf<Any>()
        get() {
            if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7407, arrayOfNulls(0), List::class.java)) {
                return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 7407, arrayOfNulls(0), List::class.java) as MutableList<Any>
            } else {
                return field
            }
        }

    /**
     * Built on first access and given orderList as its items. Building it reads orderItem, so the
     * first access also needs the fragment attached to a context.
     */
    private val adapterLazy = lazy {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7439, arrayOfNulls(0), MultiTypeFootViewAdapter::class.java)) {
            return@lazy PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 7439, arrayOfNulls(0), MultiTypeFootViewAdapter::class.java) as MultiTypeFootViewAdapter
        } else {
            MultiTypeFootViewAdapter().apply {
                items = orderList
                register(OwnerOrderListItemModel::class.java, orderItem)
            }
        }
    }
    /**
     * Attached to the RecyclerView in initView and notified after each change the observer makes
     * to orderList.
     */
    val orderListAdapter: MultiTypeFootViewAdapter         get() {
            if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7408, arrayOfNulls(0), MultiTypeFootViewAdapter::class.java)) {
                return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 7408, arrayOfNulls(0), MultiTypeFootViewAdapter::class.java) as MultiTypeFootViewAdapter
            } else {
                return adapterLazy.value
            }
        }

    /**
     * Creates the row binder with context!!, which throws if the fragment is detached when this is
     * first read. Each of the three listeners opens a fresh AlertBottomDialog on
     * childFragmentManager. Each listener calls the view model only from the dialog's positive
     * button, so dismissing the dialog sends nothing.
     */
    private val orderItemLazy = lazy {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7432, arrayOfNulls(0), OwnerOrderListVB::class.java)) {
            return@lazy PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 7432, arrayOfNulls(0), OwnerOrderListVB::class.java) as OwnerOrderListVB
        } else {
            OwnerOrderListVB(context!!).apply {

                // it is the order string passed by the row. The positive button hands it to
                // cancelOrder, whose result comes back through cancelResult in loadData.
                setCancelOrderListener {
                    if (PatchProxy.isSupport(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7433, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7433, arrayOf<Class<*>>(String::class.java), Void.TYPE)
                    } else {
                        val ownerAlertBottom = AlertBottomDialog()
                        ownerAlertBottom.setTitle("是否取消订单")
                        ownerAlertBottom.setPositionButton {
                            if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7434, arrayOfNulls(0), Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(arrayOfNulls(0), this, changeQuickRedirect, false, 7434, arrayOfNulls(0), Void.TYPE)
                            } else {
                                mViewModel.cancelOrder(it)
                            }
                        }
                        ownerAlertBottom.show(childFragmentManager)
                    }
                }
                // Receives the order number and the express number as two strings and forwards
                // both unchanged to shipOrder; the result comes back through shipResult.
                setConfirmReceiptListener { orderNum, expressNum ->
                    if (PatchProxy.isSupport(arrayOf<Any?>(orderNum, expressNum), this, changeQuickRedirect, false, 7435, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(arrayOf<Any?>(orderNum, expressNum), this, changeQuickRedirect, false, 7435, arrayOf<Class<*>>(String::class.java, String::class.java), Void.TYPE)
                    } else {
                        val ownerAlertBottom = AlertBottomDialog()
                        ownerAlertBottom.setTitle("是否确认收货")
                        ownerAlertBottom.setPositionButton {
                            if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7436, arrayOfNulls(0), Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(arrayOfNulls(0), this, changeQuickRedirect, false, 7436, arrayOfNulls(0), Void.TYPE)
                            } else {
                                mViewModel.shipOrder(orderNum, expressNum)
                            }
                        }
                        ownerAlertBottom.show(childFragmentManager)
                    }
                }
                // The positive button passes the row's string to confirmReceipt, and that result
                // comes back through receiptResult.
                setDeleteOrderListener {
                    if (PatchProxy.isSupport(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7437, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7437, arrayOf<Class<*>>(String::class.java), Void.TYPE)
                    } else {
                        val ownerAlertBottom = AlertBottomDialog()
                        ownerAlertBottom.setTitle("是否删除订单")
                        ownerAlertBottom.setPositionButton {
                            if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7438, arrayOfNulls(0), Void.TYPE)) {
                                PatchProxy.accessDispatchVoid(arrayOfNulls(0), this, changeQuickRedirect, false, 7438, arrayOfNulls(0), Void.TYPE)
                            } else {
                                mViewModel.confirmReceipt(it)
                            }
                        }
                        ownerAlertBottom.show(childFragmentManager)
                    }
                }
            }
        }
    }
    val orderItem: OwnerOrderListVB         get() {
            if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7409, arrayOfNulls(0), OwnerOrderListVB::class.java)) {
                return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 7409, arrayOfNulls(0), OwnerOrderListVB::class.java) as OwnerOrderListVB
            } else {
                return orderItemLazy.value
            }
        }

    /**
     * Both event keys trigger a full reload of page 1, which discards any appended pages. Using
     * this as lifecycle owner ties the subscriptions to the fragment's lifecycle. Because this
     * fragment posts ORDER_CHANGE itself after each action, its own actions reload it as well.
     */
    private fun registerOrderObservers() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7418, arrayOfNulls(0), Void.TYPE)) {
            PatchProxy.accessDispatchVoid(arrayOfNulls(0), this, changeQuickRedirect, false, 7418, arrayOfNulls(0), Void.TYPE)
        } else {
            LiveEventBus.get<Any>("ORDER_DELETE").observe(this, Observer {
                if (PatchProxy.isSupport(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7421, arrayOf<Class<*>>(Any::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7421, arrayOf<Class<*>>(Any::class.java), Void.TYPE)
                } else {
                    reloadFirstPage()
                }
            })
            LiveEventBus.get<Any>("ORDER_CHANGE").observe(this, Observer {
                if (PatchProxy.isSupport(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7422, arrayOf<Class<*>>(Any::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7422, arrayOf<Class<*>>(Any::class.java), Void.TYPE)
                } else {
                    reloadFirstPage()
                }
            })
        }

    }

    /**
     * Increments page before the request, so the orderList observer sees the new number when the
     * response arrives. Example: after the first page, page is 1; a load-more sets page to 2 and
     * queryParams["page"] to "2".
     */
    private fun loadNextPage() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7414, arrayOfNulls(0), Void.TYPE)) {
            PatchProxy.accessDispatchVoid(arrayOfNulls(0), this, changeQuickRedirect, false, 7414, arrayOfNulls(0), Void.TYPE)
        } else {
            page++
            queryParams["page"] = page.toString()
            mViewModel.loadOrderList(queryParams)
        }

    }

    /**
     * Resetting page to 1 makes the next orderList response clear the rows instead of appending to
     * them. Called by pull-to-refresh, by lazyLoad and by both bus events.
     */
    private fun reloadFirstPage() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7413, arrayOfNulls(0), Void.TYPE)) {
            PatchProxy.accessDispatchVoid(arrayOfNulls(0), this, changeQuickRedirect, false, 7413, arrayOfNulls(0), Void.TYPE)
        } else {
            page = 1
            queryParams["page"] = page.toString()
            mViewModel.loadOrderList(queryParams)
        }

    }

    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance is
     * kept across configuration changes.
     */
    override fun createViewModel(): BaseViewModel {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7411, arrayOfNulls(0), BaseViewModel::class.java)) {
            return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 7411, arrayOfNulls(0), BaseViewModel::class.java) as BaseViewModel
        } else {
            return ViewModelProviders.of(this).get(OwnerOrderViewModel::class.java)
        }
    }

    /**
     * Subscribes to the bus, wires refresh and load-more, attaches the adapter and stores
     * order_type. requireView throws if no view exists yet, so this must run after the layout is
     * inflated.
     */
    override fun initView() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7412, arrayOfNulls(0), Void.TYPE)) {
            PatchProxy.accessDispatchVoid(arrayOfNulls(0), this, changeQuickRedirect, false, 7412, arrayOfNulls(0), Void.TYPE)
        } else {
            registerOrderObservers()
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(refreshLayout), this, changeQuickRedirect, false, 7423, arrayOf<Class<*>>(RefreshLayout::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(arrayOf<Any?>(refreshLayout), this, changeQuickRedirect, false, 7423, arrayOf<Class<*>>(RefreshLayout::class.java), Void.TYPE)
                    } else {
                        loadNextPage()
                    }
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    if (PatchProxy.isSupport(arrayOf<Any?>(refreshLayout), this, changeQuickRedirect, false, 7424, arrayOf<Class<*>>(RefreshLayout::class.java), Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(arrayOf<Any?>(refreshLayout), this, changeQuickRedirect, false, 7424, arrayOf<Class<*>>(RefreshLayout::class.java), Void.TYPE)
                    } else {
                        reloadFirstPage()
                    }
                }
            })

            // Rows are separated by a 5 dp divider, converted to pixels, drawn in color_F4F6F8.
            requireView().findViewById<RecyclerView>(R.id.recycler).apply {
                adapter = orderListAdapter
                addItemDecoration(HItemDecoration(DensityUtil.dp2px(5), resources.getColor(R.color.color_F4F6F8)))
                layoutManager = LinearLayoutManager(context)
            }

            // A missing argument becomes an empty order_type rather than null. Any load sent
            // before this line lacks the key, so the filter applies only to requests made after
            // initView.
            val mOrderType = arguments?.getString("order_type") ?: ""
            queryParams["order_type"] = mOrderType
            // The tv_go button opens the /index/index route through ARouter.
            requireView().findViewById<TextView>(R.id.tv_go).setOnClickListener {
                if (PatchProxy.isSupport(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7425, arrayOf<Class<*>>(View::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7425, arrayOf<Class<*>>(View::class.java), Void.TYPE)
                } else {
                    ARouter.getInstance().build("/index/index").navigation()
                }

            }
        }

    }

    /**
     * Registers observers for the list and for the three action results, all with this as
     * lifecycle owner; super.loadData runs first. The callbacks use requireView, so they must only
     * fire while the view exists.
     */
    override fun loadData() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7415, arrayOfNulls(0), Void.TYPE)) {
            PatchProxy.accessDispatchVoid(arrayOfNulls(0), this, changeQuickRedirect, false, 7415, arrayOfNulls(0), Void.TYPE)
        } else {
            super.loadData()
            mViewModel.orderList.observe(this, Observer {
                if (PatchProxy.isSupport(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7428, arrayOf<Class<*>>(OwnerOrderListModel::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7428, arrayOf<Class<*>>(OwnerOrderListModel::class.java), Void.TYPE)
                } else {
                    // Example: a page-1 response with no orders hides the list, shows ll_no_order
                    // and returns before finishRefresh or any change to orderList. Every other
                    // response makes the list visible again and hides the empty view.
                    if (page == 1 && it.order_list.isEmpty()) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.ll_no_order).visibility = View.VISIBLE
                        return@Observer
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.ll_no_order).visibility = View.GONE
                    }

                    // finishRefresh or finishLoadMore is chosen by page, which matches how the
                    // request was started. Page 1 also clears the old rows before the new ones are
                    // added.
                    if (page == 1) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishRefresh()
                        orderList.clear()
                    } else {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMore()
                    }

                    // An empty page after the first marks the layout as having no more data and
                    // appends a footer model. Example: pages 1 and 2 return 10 rows each and page
                    // 3 returns none, leaving 20 rows plus the footer.
                    if (it.order_list.isEmpty()) {
                        requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMoreWithNoMoreData()
                        orderList.add(YaoFootViewBinder.Companion.YaoFootModel())
                        orderListAdapter.notifyDataSetChanged()
                    } else {
                        orderList.addAll(it.order_list)
                        orderListAdapter.notifyDataSetChanged()
                    }
                }
            })
            // Each action result only posts ORDER_CHANGE with an empty payload. The reload itself
            // comes from the bus observer, and the post also reaches any other subscriber to that
            // key.
            mViewModel.cancelResult.observe(this, Observer {
                if (PatchProxy.isSupport(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7429, arrayOf<Class<*>>(Any::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7429, arrayOf<Class<*>>(Any::class.java), Void.TYPE)
                } else {
                    LiveEventBus.get<Any>("ORDER_CHANGE").post("")
                }
            })
            mViewModel.shipResult.observe(this, Observer {
                if (PatchProxy.isSupport(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7430, arrayOf<Class<*>>(Any::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7430, arrayOf<Class<*>>(Any::class.java), Void.TYPE)
                } else {
                    LiveEventBus.get<Any>("ORDER_CHANGE").post("")
                }
            })
            mViewModel.receiptResult.observe(this, Observer<HttpCommonBean> {
                if (PatchProxy.isSupport(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7431, arrayOf<Class<*>>(HttpCommonBean::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatchVoid(arrayOf<Any?>(it), this, changeQuickRedirect, false, 7431, arrayOf<Class<*>>(HttpCommonBean::class.java), Void.TYPE)
                } else {
                    LiveEventBus.get<Any>("ORDER_CHANGE").post("")
                }
            })
        }

    }

    /**
     * The first fetch of the list goes through reloadFirstPage, so it starts at page 1.
     */
    override fun lazyLoad() {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7416, arrayOfNulls(0), Void.TYPE)) {
            PatchProxy.accessDispatchVoid(arrayOfNulls(0), this, changeQuickRedirect, false, 7416, arrayOfNulls(0), Void.TYPE)
        } else {
            reloadFirstPage()
        }

    }

    override fun getLayoutId(): Int {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7410, arrayOfNulls(0), Integer::class.javaPrimitiveType)) {
            return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 7410, arrayOfNulls(0), Integer::class.javaPrimitiveType) as Int
        } else {
            return R.layout.owner_fragment_order_list
        }
    }

    /**
     * Returns false unless a redirect supplies a value.
     */
    fun isFeatureEnabled(): Boolean {
        if (PatchProxy.isSupport(arrayOfNulls(0), this, changeQuickRedirect, false, 7417, arrayOfNulls(0), java.lang.Boolean.TYPE)) {
            return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, false, 7417, arrayOfNulls(0), java.lang.Boolean.TYPE) as Boolean
        } else {
            return false
        }
    }

    /**
     * The redirect that every PatchProxy guard in this class checks. While it is null, each member
     * runs its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
