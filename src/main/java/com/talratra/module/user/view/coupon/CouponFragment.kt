/*
 * Shows a paged list of coupons in a pull-to-refresh RecyclerView. initView turns the "type"
 * argument into a type code, stores it in a request map, and asks the view model for page one.
 * Refresh and load-more gestures then reset or advance the page. loadData observes the view
 * model's coupon list, and its observer uses the current page to replace or append items, show the
 * empty view, or append a footer at the end. Views are looked up through a cache that is cleared
 * in onDestroyView.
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
import com.common.yao.model.CouponListModel
import com.common.yao.model.CouponModel
import com.common.yao.view.base.YaoFragment
import com.common.yao.view.base.multiTypeAdapter.MultiTypeFootViewAdapter
import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talratra.module.user.R
import com.talratra.module.user.itemviewbinder.CouponViewBinder
import com.talratra.module.user.view.coupon.viewmodel.CouponViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap

class CouponFragment : YaoFragment<CouponViewModel>() {
    private var page = 1
    /**
     * One map is reused for every request: "type" is set once in initView, and "page" is
     * overwritten before each load.
     */
    private val couponMap : TreeMap<String,String> = TreeMap<String,String>()
    /**
     * The adapter holds this same list as its items, so clearing or adding here followed by
     * notifyDataSetChanged is what updates the screen.
     */
    val couponList: MutableList<Any> = ArrayList()
    private val couponAdapter: MultiTypeFootViewAdapter by lazy {
        MultiTypeFootViewAdapter().apply {
            register(CouponModel::class.java, couponItem)
            items = couponList
        }
    }
    /**
     * context!! requires the fragment to be attached when this is first read, which happens when
     * couponAdapter is built in initView.
     */
    private val couponItem:CouponViewBinder by lazy{
        CouponViewBinder(context!!)
    }
    companion object{
        fun newInstance(bundle: Bundle):CouponFragment{
            val couponFragment = CouponFragment()
            bundle.let{
                couponFragment.arguments = bundle
            }
            return   couponFragment
        }
    }
    override fun initView() {
        val view = getViewById(R.id.recycler) as RecyclerView
        view.adapter = couponAdapter
        view.layoutManager = LinearLayoutManager(view.context)
        couponList.clear()
        val bundle = arguments

        val states = bundle?.getString("type")?:""
        // tab name to the coupon type code sent with the request
        var type = "1"
        // A missing or unknown type falls back to "1", the same code as "used"; for example "all"
        // sends "0".
        when (states) {
            "used" -> type = "1"
            "expired" -> type = "2"
            "all" -> type = "0"
            else -> type = "1"
        }
        couponMap["type"] = type
        val refreshLayout = getViewById(R.id.refreshlayout) as SmartRefreshLayout
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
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
         page = 1
         couponMap["page"] = page.toString()
         viewModel.loadCouponList(couponMap)
    }

    private fun loadNextPage() {
         // Pre-increment writes the new page, for example 1 becomes "2", so the observer also sees
         // page 2 when the result arrives.
         couponMap["page"] = (++page).toString()
        viewModel.loadCouponList(couponMap)
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(CouponViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.user_fragment_coupon
    }

    override fun loadData() {
        super.loadData()
        viewModel.getCouponListData().observe(this, object : Observer<CouponListModel> {
            override fun onChanged(t: CouponListModel?) {
                t!!.let {
                    // The observer reads the field page at delivery time; an empty first page
                    // swaps the list for the no-order view.
                    if (page == 1 && it.list.isNullOrEmpty()) {
                        (getViewById(R.id.refreshlayout) as SmartRefreshLayout).visibility = View.GONE
                        (getViewById(R.id.ll_no_order) as LinearLayout).visibility = View.VISIBLE
                        return
                    }
                    (getViewById(R.id.refreshlayout) as SmartRefreshLayout).visibility = View.VISIBLE
                    (getViewById(R.id.ll_no_order) as LinearLayout).visibility = View.GONE
                    // On a first-page result, old items are dropped only now that new data has
                    // arrived, so a refresh keeps the previous list visible until then.
                    if (page == 1) {
                        (getViewById(R.id.refreshlayout) as SmartRefreshLayout).finishRefresh()
                        couponList.clear()
                    } else {
                        (getViewById(R.id.refreshlayout) as SmartRefreshLayout).finishLoadMore()
                    }
                    // An empty later page ends paging: load-more is closed, and a footer model is
                    // appended after the coupons.
                    if (it.list.isNullOrEmpty()) {
                        (getViewById(R.id.refreshlayout) as SmartRefreshLayout).finishLoadMoreWithNoMoreData()
                        couponList.add(YaoFootViewBinder.Companion.YaoFootModel())
                        couponAdapter.notifyDataSetChanged()
                        return
                    }
                    couponList.addAll(it.list!!)
                    couponAdapter.notifyDataSetChanged()

                }
            }
        })
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    private var viewCache:HashMap<Int,View?>? = null

    /**
     * Returns null while the fragment has no view. A null lookup is cached, but it is looked up
     * again on the next call because the cached value is null.
     */
    override fun getViewById(id: Int): View? {
        if(viewCache == null){
            viewCache = HashMap<Int,View?>()
        }
        var view = viewCache!![id]
        if(view == null){
            val rootView = getView() ?: return null
            view = rootView.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
    override fun isLoading(): Boolean {
        return false
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache stops views from the destroyed hierarchy from being returned after
        // the view is recreated.
        clearViewCache()
    }

}
