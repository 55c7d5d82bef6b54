/*
 * Shows the user's orders as four pages, one OrderListFragment per status, bound to the tab strip.
 * The activity's state is just two parallel lists: tab titles and the status keys each fragment
 * receives. The launch extra "type" is matched against those keys to pick the opening page.
 */
package com.talratra.module.user.view.order

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.talratra.module.user.R
import kotlinx.android.synthetic.main.owner_activity_order_list.*

/**
 * 我的订单: one [OrderListFragment] per order status, under status tabs; the extra "type" picks the first tab shown.
 */
@Route(path = "/home/myOrder", name = "我的订单")
class MyOrderActivity : YaoActivity<YaoEmptyViewModel>() {

    // Paired by index with tabTypes; both lists must keep the same length and order, or
    // getPageTitle goes out of range or labels the wrong page.
    private val tabTitles = listOf("全部", "待付款", "待收货", "已完成")

    private val tabTypes = listOf("all", "pendpay", "pendreceipt", "done")

    override fun getLayoutId(): Int = R.layout.owner_activity_order_list

    override fun initView() {
        setTitleText("我的订单")
        // Each fragment reads its status key from the "order_type" argument.
        val fragments = tabTypes.map { type -> OrderListFragment().apply { arguments = bundleOf("order_type" to type) } }
        vp_order_list.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount(): Int = fragments.size

            override fun getItem(position: Int): Fragment = fragments[position]

            override fun getPageTitle(position: Int): CharSequence = tabTitles[position]
        }
        tab_layout.setViewPager(vp_order_list)
        // indexOf gives -1 for a missing or unknown type, which is raised to 0, the "all" page;
        // for example "done" opens page 3.
        vp_order_list.currentItem = tabTypes.indexOf(intent.getStringExtra("type")).coerceAtLeast(0)
    }
}
