/*
 * Shows the courier picker screen as a letter-indexed list inside an IndexableLayout, drawn by
 * CourierListAdapter. initView sets the layout manager, adapter and display options on the layout.
 * It then builds a fixed list of five couriers and passes that same list both to a header section
 * and to the adapter as its main data.
 */
package com.talratra.module.user.view.refund

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.common.yao.view.base.viewmodel.YaoEmptyViewModel
import com.talratra.module.user.R
import com.talratra.module.user.view.refund.adapter.CourierListAdapter
import user.model.index.ContactIndexItem
import me.yokeyword.indexablerv.SimpleHeaderAdapter
import me.yokeyword.indexablerv.IndexableLayout
import java.util.ArrayList

@Route(name = "快递界面", path = "/user/courier")
class RefundCourierServiceActivity : YaoActivity<YaoEmptyViewModel>() {
    /**
     * Assigned in initView, and reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapterCourier: CourierListAdapter
    override fun getLayoutId(): Int {
        return R.layout.user_activity_refund_courier_service
    }

    override fun initView() {
        mAdapterCourier = CourierListAdapter()

        findViewById<IndexableLayout>(R.id.rv_couriers).layoutManager = LinearLayoutManager(this)
        findViewById<IndexableLayout>(R.id.rv_couriers).setAdapter(mAdapterCourier)
        findViewById<IndexableLayout>(R.id.rv_couriers).setOverlayStyle_Center()
        findViewById<IndexableLayout>(R.id.rv_couriers).setCompareMode(0)
        findViewById<IndexableLayout>(R.id.rv_couriers).showAllLetter(true)

        // Only the first entry passes true as its third argument. The adapter draws items whose
        // isSelect is true in bold with the hook icon shown.
        val list: MutableList<ContactIndexItem> = ArrayList()
        list.add(ContactIndexItem("", "申通快递", true))
        list.add(ContactIndexItem("", "韵达快递", false))
        list.add(ContactIndexItem("", "中通快递", false))
        list.add(ContactIndexItem("", "宅急送", false))
        list.add(ContactIndexItem("", "天天快递", false))

        // Frequently used couriers shown as a header section
        val headerAdapter = SimpleHeaderAdapter(mAdapterCourier, "常", "常用快递", list)
        findViewById<IndexableLayout>(R.id.rv_couriers).addHeaderAdapter(headerAdapter)

        // This is the same list instance the header adapter holds, so any later change to it
        // reaches both.
        mAdapterCourier.setDatas(list)
    }

    /**
     * Obtained through ViewModelProviders, so the instance is scoped to this activity and kept
     * across configuration changes.
     */
    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(YaoEmptyViewModel::class.java)
    }

}
