/*
 * Shows a paged, pull-to-refresh list of coupons filtered by the "type" string passed in the
 * fragment's arguments. initView wires the adapter, builds the request parameters in couponMap and
 * starts the first page load. The view model is asked for each page with that same map. loadData
 * observes the results and uses the shared page counter to decide whether a response replaces the
 * list or is appended to it.
 */
package com.talratra.module.user.view.coupon

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.model.CouponModel
import com.common.yao.view.base.YaoFragment
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.talratra.module.user.R
import com.talratra.module.user.itemviewbinder.NewCouponViewBinder
import com.talratra.module.user.view.coupon.viewmodel.CouponViewModel
import java.util.TreeMap

class NewCouponFragment : YaoFragment<CouponViewModel>() {
    private var page = 1
    /**
     * Query parameters reused for every request: "type" is set once in initView, and only "page"
     * changes between loads.
     */
    private val couponMap = TreeMap<String, String>()
    /**
     * Backing list of the adapter; it is mutated in place and followed by notifyDataSetChanged, so
     * it must stay the same instance.
     */
    val couponList = mutableListOf<Any>()
    /**
     * Created lazily on first access in initView, so couponItem (and its context) is only needed
     * once the view exists.
     */
    private val couponAdapter by lazy {
        MultiTypeFootViewAdapter().apply {
            register(CouponModel::class.java, couponItem)
            items = couponList
        }
    }
    private val couponItem by lazy {
        // Throws if the fragment is not attached to a context when the adapter is first built.
        NewCouponViewBinder(context!!)
    }

    companion object {
        /**
         * The bundle is expected to carry a "type" string, which initView maps to the numeric
         * coupon type.
         */
        fun newInstance(bundle: Bundle): NewCouponFragment {
            val fragment = NewCouponFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.user_fragment_new_coupon
    }

    override fun initView() {
        val recycler = requireView().findViewById<RecyclerView>(R.id.recycler)
        recycler.adapter = couponAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // Drops items from a previous view so that a recreated view starts empty before the first
        // page arrives.
        couponList.clear()
        // The request expects the coupon type as a number; "all" and unknown types map to 0
        couponMap.put("type", when (arguments?.getString("type") ?: "") {
            "manjian" -> 1
            "discount" -> 3
            "freight" -> 4
            else -> 0
        }.toString())
        val smartRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout)
        smartRefreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadFirstPage()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadNextPage()
            }
        })
        loadFirstPage()
    }

    private fun loadFirstPage() {
        // Resetting page to 1 makes the observer treat the next response as a replacement of the
        // whole list.
        page = 1
        couponMap["page"] = 1.toString()
        viewModel.loadCouponList(couponMap)
    }

    private fun loadNextPage() {
        // The counter is raised before the request because the observer reads page when the
        // response arrives. For example, after a refresh and two load-mores, page is 3 and that
        // result is appended.
        page += 1
        couponMap["page"] = page.toString()
        viewModel.loadCouponList(couponMap)
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(CouponViewModel::class.java)
    }

    override fun loadData() {
        super.loadData()
        viewModel.getCouponListData().observe(this,
            Observer{
                // An empty first page shows the empty view instead of the list
                if (page == 1 && it.list.isNullOrEmpty()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).visibility = View.GONE
                    requireView().findViewById<LinearLayout>(R.id.ll_no_order).visibility = View.VISIBLE
                    return@Observer
                }
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.ll_no_order).visibility = View.GONE
                // Page 1 clears the list so a refresh replaces old items. Later pages end the
                // load-more animation and keep the existing items.
                if (page == 1) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishRefresh()
                    couponList.clear()
                } else requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMore()
                // No more items: stop loading more and append the footer
                if (it.list.isNullOrEmpty()) {
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshlayout).finishLoadMoreWithNoMoreData()
                    // The footer item marks the end of the list after the last non-empty page.
                    couponList.add(YaoFootViewBinder.Companion.YaoFootModel())
                    couponAdapter.notifyDataSetChanged()
                    return@Observer
                }
                // The list is non-null here because the null-or-empty case already returned above.
                couponList.addAll(it.list!!)
                couponAdapter.notifyDataSetChanged()
            }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun isLoading(): Boolean {
        return false
    }
}
