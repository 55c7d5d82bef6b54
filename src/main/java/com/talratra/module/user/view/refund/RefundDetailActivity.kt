/*
 * Loads a refund by order and refund number, then binds its status, goods rows and, until an
 * express number exists, the return form. The courier picker, the submit, service and package
 * listeners, and the must-know dialog are wired once in initView. They read refundDetail and
 * courierCode later, so both stay empty until the first load and picker choice. A successful
 * logistics submit announces itself on the bus and reloads this screen.
 */
package com.talratra.module.user.view.refund

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.guard.startChat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.model.OrderDetailModel
import com.common.yao.view.base.YaoActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.model.RefundDetailModel
import com.talratra.module.user.view.refund.adapter.RefundDetaiItemVB
import com.talratra.module.user.view.refund.viewmodel.RefundViewModel
import com.talratra.module.user.view.widget.RefundMustKnowDialog
import org.jaaksi.pickerview.picker.OptionPicker

/**
 * 售后详情: the refund's progress and goods; while the goods are still to be sent back, the return address and a
 * form for the courier (picked from the server's list) and the express number.
 */
@Route(path = "/user/refundDetail", name = "售后详情")
class RefundDetailActivity : YaoActivity<RefundViewModel>() {

    @Autowired(name = "order_number")
    @JvmField
    var orderNumber: String? = null

    @Autowired(name = "refund_order_number")
    @JvmField
    var refundOrderNumber: String? = null

    @Autowired(name = "type")
    @JvmField
    var type: String? = null

    /** The courier picker. */
    var calendarPicker: OptionPicker? = null

    private var refundDetail: RefundDetailModel? = null

    /**
     * The adapter is built around this list, so bind refills it in place.
     */
    private val goods = ArrayList<Any>()

    private var courierCode = ""

    fun getRefundDetail(): RefundDetailModel? = refundDetail

    /** The picked courier's code; empty until one is picked. */
    fun getSelectedValue(): String = courierCode

    override fun getLayoutId(): Int = R.layout.user_activity_refund_detail

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(RefundViewModel::class.java)

    override fun initView() {
        setTitleText("售后详情")
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MultiTypeAdapter(goods).apply {
                // The chat uses whatever customer service the latest detail holds, null before the
                // first load.
                register(OrderDetailModel.PDItemModel::class.java, RefundDetaiItemVB { startChat(refundDetail?.customer_service) })
            }
        }
        val courier = findViewById<TextView>(R.id.tv_courier)
        // One column of options; a choice shows its label and keeps its value as the code sent
        // with the form, or empty when the option is null.
        calendarPicker = OptionPicker.Builder(this, 1) { _, _, options ->
            courier.text = options[0]?.charSequence
            courierCode = options[0]?.value ?: ""
        }.setFormatter(BoldPickerFormatter.instance).create().apply {
            topBar.btnCancel.setOnClickListener(PickerDismissListener(this@RefundDetailActivity))
        }
        // The picker's options arrive only in bind, so before the first load it opens empty.
        courier.setOnClickListener { calendarPicker?.show() }
        findViewById<View>(R.id.tv_submit).setOnClickListener(SubmitRefundListener(this))
        findViewById<View>(R.id.tv_kefu).setOnClickListener(CustomerServiceListener(this))
        findViewById<View>(R.id.tv_express_number).setOnClickListener(RefundPackageListener(this))
        findViewById<View>(R.id.tv_must_know).setOnClickListener {
            // Must-know text comes from the latest detail; it is null before the first load.
            RefundMustKnowDialog().apply { arguments = bundleOf("content" to refundDetail?.must_know) }.show(supportFragmentManager)
        }
    }

    override fun initData() {
        // Missing numbers are sent as empty strings.
        viewModel.loadRefundDetail(orderNumber ?: "", refundOrderNumber ?: "")
    }

    override fun observeViewModel() {
        viewModel.refundDetailData.observe(this, Observer { bind(it) })
        viewModel.submitLogisticsData.observe(this, Observer {
            // The order detail screen reloads on the first event and order lists on the second;
            // this screen then loads the refund again to show the sent state.
            LiveEventBus.get<Any>("user_refund_submit_success").post("")
            LiveEventBus.get<Any>("ORDER_CHANGE").post("")
            initData()
        })
    }

    private fun bind(detail: RefundDetailModel) {
        refundDetail = detail
        findViewById<TextView>(R.id.tv_refund_status).text = detail.refund_status_txt
        findViewById<TextView>(R.id.tv_refund_tip).text = detail.refund_status_tip
        goods.clear()
        detail.list?.let { goods.addAll(it) }
        findViewById<RecyclerView>(R.id.recycler).adapter?.notifyDataSetChanged()
        // A non-empty express number means the goods were sent: the return form hides and the
        // number shows instead.
        val sent = !detail.express_number.isNullOrEmpty()
        findViewById<View>(R.id.ll_return).visibility = if (sent) View.GONE else View.VISIBLE
        detail.address_info?.let {
            // Shown as name, two spaces and mobile, then the location on a new line.
            findViewById<TextView>(R.id.tv_refund_address).text = "${it.name}  ${it.mobile}\n${it.location}"
            findViewById<View>(R.id.tv_copy_address).setOnClickListener(CopyAddressListener(it))
        }
        // The courier list is replaced on every load, but an earlier pick in courierCode is kept.
        calendarPicker?.setData(detail.logistics)
        findViewById<TextView>(R.id.tv_express_number).apply {
            visibility = if (sent) View.VISIBLE else View.GONE
            text = "退货单号: ${detail.express_number}"
        }
    }
}
