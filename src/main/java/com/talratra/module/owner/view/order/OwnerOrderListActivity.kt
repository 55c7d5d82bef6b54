/*
 * Shows a member's orders as five swipeable tabs, each an OwnerOrderListFragment told its filter
 * through the "order_type" argument. initView reads the same "order_type" extra from the launching
 * intent to choose the starting tab. It then builds the fragments from tabTypes and attaches the
 * lazily created adapter to the ViewPager and the tab strip. tabTitles, tabTypes and fragments are
 * parallel lists matched by index, so the adapter's count, titles and pages line up only while
 * they share length and order. The view model is the empty one from the common base, and this
 * activity requests nothing itself.
 */
package com.talratra.module.owner.view.order

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.owner.R
import kotlinx.android.synthetic.main.owner_activity_order_list.*

@Route(path = "/owner/myOrder", name = "会员订单列表")
class OwnerOrderListActivity : YaoActivity<YaoEmptyViewModel>() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    // Index of the page shown first, in tabTypes order; it is set in initView before the pager is
    // configured.
    var currentTab = 0

    // Tab labels by index; they must stay in the same order as tabTypes.
    val tabTitles = listOf(
        "全部",
        "待付款",
        "待发货",
        "待收货",
        "已完成"
    )

    // Filter values handed to each fragment as "order_type"; entry i belongs to tab i.
    val tabTypes = listOf(
        "all",
        "pendpay",
        "pendsend",
        "pendreceipt",
        "done"
    )

    // Appended to on each initFragments call; the adapter reads this list directly for its page
    // count and items.
    val fragments = ArrayList<OwnerOrderListFragment>()

    private fun initFragments() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 7399, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val fw = fragments
        val types = tabTypes
        val it = 0
        // Covers every type in order, so fragment i receives tabTypes[i]; for example, index 2
        // gets "pendsend".
        for (index in it until types.size) {
            val fragment = OwnerOrderListFragment()
            val bundle = Bundle()
            bundle.putString("order_type", types[index])
            fragment.arguments = bundle
            fw.add(fragment)
        }
    }

    // Created on first access in initView and bound to this activity's supportFragmentManager.
    val mAdapter by lazy {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 7405, emptyArray<Class<*>>(), OrderListFragmentAdapter::class.java)
        if (result.isSupported) {
            return@lazy result.result as OrderListFragmentAdapter
        }
        val support = this@OwnerOrderListActivity.supportFragmentManager
        OrderListFragmentAdapter(support)
    }

    override fun getLayoutId(): Int {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 7396, emptyArray<Class<*>>(), Integer.TYPE)
        if (result.isSupported) {
            return result.result as Int
        }
        return R.layout.owner_activity_order_list
    }

    override fun createViewModel(): BaseViewModel {
        val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 7397, emptyArray<Class<*>>(), BaseViewModel::class.java)
        if (result.isSupported) {
            return result.result as BaseViewModel
        }
        return ViewModelProviders.of(this)[YaoEmptyViewModel::class.java]
    }

    override fun initView() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 7398, emptyArray<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // Open the tab that matches the requested order type
        val type = intent.getStringExtra("order_type")
        // Maps the extra to a tab index in tabTypes order. A missing extra (null) or an unknown
        // value falls back to tab 0, which is "all".
        currentTab = when (type) {
            "all" -> 0
            "pendpay" -> 1
            "pendsend" -> 2
            "pendreceipt" -> 3
            "done" -> 4
            else -> 0
        }
        // The fragments must exist before the adapter is attached, because getCount reports the
        // size of this list.
        initFragments()
        val viewPager = vp_order_list
        // vp_order_list is a synthetic view lookup and can be null; in that case no adapter, tabs
        // or selection are set up.
        viewPager?.let {
            viewPager.adapter = mAdapter
            tab_layout.setViewPager(viewPager)
            // The starting page is selected last, once the adapter has pages; for example,
            // "pendreceipt" opens page 3.
            viewPager.currentItem = currentTab
        }
    }

    // Serves pages straight from the activity's fragments list and titles from tabTitles, both
    // looked up by position.
    inner class OrderListFragmentAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

        public override fun getCount(): Int {
            val result = PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 7402, emptyArray<Class<*>>(), Integer.TYPE)
            if (result.isSupported) {
                return result.result as Int
            }
            return this@OwnerOrderListActivity.fragments.size
        }

        public override fun getItem(position: Int): Fragment {
            val result = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 7403, arrayOf<Class<*>>(Integer.TYPE), Fragment::class.java)
            if (result.isSupported) {
                return result.result as Fragment
            }
            return this@OwnerOrderListActivity.fragments[position]
        }

        public override fun getPageTitle(position: Int): CharSequence {
            val result = PatchProxy.proxy(arrayOf<Any>(position), this, changeQuickRedirect, false, 7404, arrayOf<Class<*>>(Integer.TYPE), CharSequence::class.java)
            if (result.isSupported) {
                return result.result as CharSequence
            }
            return this@OwnerOrderListActivity.tabTitles.get(position)
        }
    }
}
