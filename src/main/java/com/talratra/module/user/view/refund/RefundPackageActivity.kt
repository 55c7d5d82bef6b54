/*
 * Shows the parcels of the order named by the "orderNumber" extra as one flat list. initData asks
 * RefundViewModel to load them, and the packagesData observer set up in initView empties the
 * shared items list and refills it. Each parcel adds a header string, then its goods rows, then
 * the parcel object itself. The MultiTypeAdapter picks a binder for each row by the row's class,
 * so the order of the rows and the class of each row decide how the list looks.
 */
package com.talratra.module.user.view.refund

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.talratra.module.user.R
import com.talratra.module.user.model.RefundExpressModel
import com.talratra.module.user.model.RefundPackItemModel
import com.talratra.module.user.view.refund.adapter.PackageExpressVB
import com.talratra.module.user.view.refund.adapter.PackageHeaderVB
import com.talratra.module.user.view.refund.adapter.RefundDetaiItemVB
import com.talratra.module.user.view.refund.viewmodel.RefundViewModel

/** 包裹列表: the parcels an order went out in, each with its express number, goods and tracking link. */
@Route(path = "/refund/package", name = "包裹列表")
class RefundPackageActivity : YaoActivity<RefundViewModel>() {

    /**
     * Stays null when the launch intent has no "orderNumber" extra; initData then loads with an
     * empty string instead.
     */
    @Autowired
    @JvmField
    var orderNumber: String? = null

    /**
     * The adapter is handed this same list, so the observer changes it in place and then notifies.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    private val items = ArrayList<Any>()

    override fun getLayoutId(): Int = R.layout.user_activity_package

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(RefundViewModel::class.java)

    override fun initView() {
        setTitleText("包裹列表")
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiTypeAdapter(items).apply {
                register(String::class.java, PackageHeaderVB())
                register(RefundPackItemModel::class.java, RefundDetaiItemVB { })
                register(RefundExpressModel::class.java, PackageExpressVB())
            }
        }
        mViewModel.packagesData.observe(this, Observer { parcels ->
            items.clear()
            parcels.forEachIndexed { i, p ->
                items.add("包裹${i + 1}  ${p.express_type ?: ""} ${p.express_number ?: ""}".trim())
                // A parcel with null orders adds no goods rows, only its header and its own row.
                items.addAll(p.orders.orEmpty())
                items.add(p)
            }
            // The whole list has just been rebuilt, so the full data set is marked changed rather
            // than a range.
            findViewById<RecyclerView>(R.id.recycler).adapter!!.notifyDataSetChanged()
        })
    }

    override fun initData() {
        mViewModel.loadPackages(orderNumber ?: "")
    }
}
