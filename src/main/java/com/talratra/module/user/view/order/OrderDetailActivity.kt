/*
 * Shows one order's details and rebuilds them from each orderDetailData emission. Bus events and
 * the view model's cancel and confirm results call initData again, so the screen reloads itself
 * after any change. dealData fills the views, rebuilds one row per goods item, and wires each
 * button to a listener chosen by order or item status. Those listeners get the detail model and
 * this activity. runWhenReady lets them store one action, which runs after the next riskTest
 * result.
 */
package com.talratra.module.user.view.order

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.GImageView
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.model.OrderDetailModel
import com.common.yao.view.base.YaoActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.view.order.viewmodel.OrderViewModel

/**
 * 订单详情: the order's status, logistics, address, goods and prices, with the actions its status allows.
 */
@Route(path = "/order/orderDetail", name = "订单详情")
class OrderDetailActivity : YaoActivity<OrderViewModel>() {

    /**
     * Filled by ARouter from the "order_number" extra; a null value is sent to the server as an
     * empty string.
     */
    @Autowired(name = "order_number")
    @JvmField
    var orderNumber: String? = null

    /**
     * Replaced on each load, before any view is bound.
     */
    var orderDetailModel: OrderDetailModel? = null

    /** The newest logistics event; the logistics row opens nothing while there is none. */
    var expressInfo: OrderDetailModel.EventModel? = null

    /** What runs once the risk check passes. */
    private var whenReady: () -> Unit = {}

    override fun getLayoutId(): Int = R.layout.owner_activity_order_detail

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(OrderViewModel::class.java)

    fun viewModel(): BaseViewModel = viewModel

    /**
     * Holds one pending action only; a second call before riskTest arrives replaces the first.
     */
    fun runWhenReady(action: () -> Unit) {
        whenReady = action
    }

    override fun initView() {
        setTitleText("订单详情")
        findViewById<View>(R.id.tv_robot).setOnClickListener(CustomerServiceClickListener(this))
        // A refund submitted from the refund screen changes item states, so the detail is loaded
        // again.
        LiveEventBus.get<Any>("user_refund_submit_success").observe(this, Observer { initData() })
    }

    override fun initData() {
        viewModel.loadOrderDetail(mapOf("order_number" to (orderNumber ?: "")))
    }

    override fun observeViewModel() {
        viewModel.orderDetailData.observe(this, Observer { dealData(it) })
        // Cancelling and confirming receipt both tell other screens and reload this one through
        // orderChanged.
        viewModel.cancelOrderData.observe(this, Observer { orderChanged() })
        viewModel.confirmReceiptData.observe(this, Observer { orderChanged() })
        viewModel.mutableDeleteOrder.observe(this, Observer {
            // A deleted order can't be shown, so the list screens are told and this screen closes
            // instead of reloading.
            LiveEventBus.get<Any>("ORDER_DELETE").post("")
            finish()
        })
        viewModel.riskTest.observe(this, Observer {
            whenReady()
            // Cleared after running, so a later riskTest result can't repeat the same action.
            whenReady = {}
        })
    }

    private fun orderChanged() {
        LiveEventBus.get<Any>("ORDER_CHANGE").post("")
        initData()
    }

    /**
     * Looks in the row first when one is given, else in the activity's layout; the id must exist
     * in one of them, or setting the text throws.
     */
    private fun text(id: Int, value: CharSequence?, parent: View? = null) {
        (parent?.findViewById<TextView>(id) ?: findViewById<TextView>(id)).text = value
    }

    /**
     * Inside run, plain this is the detail model and this@OrderDetailActivity is the screen, so
     * listeners below receive the model, the activity and the model again.
     */
    private fun dealData(detail: OrderDetailModel) = detail.run {
        orderDetailModel = this
        expressInfo = express_info?.firstOrNull()
        text(R.id.tv_pay_state, order_status_txt)
        text(R.id.tv_time_left, order_status_tip)
        // The buyer group is always hidden, whatever the order holds.
        findViewById<View>(R.id.gp_buyer).visibility = View.GONE
        findViewById<View>(R.id.gp_event).visibility = if (expressInfo == null) View.GONE else View.VISIBLE
        expressInfo?.let {
            text(R.id.tv_event_name, it.event)
            text(R.id.tv_event_time, it.time)
        }
        // Wired on every load even with no logistics event, the listener gets the latest model.
        findViewById<View>(R.id.view_logistics_info).setOnClickListener(ExpressClickListener(this, this@OrderDetailActivity, this))
        address_info?.let {
            text(R.id.tv_name, it.name)
            text(R.id.tv_mobile, it.mobile)
            text(R.id.tv_address, it.location)
        }
        text(R.id.tv_supply_id, "商家ID ${supplier_name ?: ""}")
        val goodsList = findViewById<LinearLayout>(R.id.ll_detail)
        // Rows from an earlier load are removed first, so a reload never doubles the goods.
        goodsList.removeAllViews()
        list?.forEach { goods ->
            val row = LayoutInflater.from(this@OrderDetailActivity).inflate(R.layout.user_item_order_detail_pd, goodsList, false)
            row.findViewById<GImageView>(R.id.iv_order).loadImage(goods.img)
            text(R.id.tv_title, goods.title, row)
            // Attribute parts are joined with "; ", for example red and XL become "red; XL"; attr
            // is used only when the array is null.
            text(R.id.tv_tag, goods.attr_arr?.joinToString("; ") ?: goods.attr, row)
            text(R.id.tv_price, "¥ ${goods.price}", row)
            text(R.id.tv_num_sub, "x ${goods.goods_num}", row)
            row.setOnClickListener(ProductHrefClickListener(goods, this, this@OrderDetailActivity, this))
            val refund = row.findViewById<TextView>(R.id.tv_right)
            // 0 or any unknown refund status shows the after-sales label.
            refund.text = when (goods.refund_status) {
                1 -> "退款中"
                2 -> "退款成功"
                3 -> "退款失败"
                else -> "申请售后"
            }
            // The item's own order status picks the refund action. Statuses 3, 4, 5 and 7 each get
            // a different listener; any other status hides the button.
            val refundListener = when (goods.order_status) {
                3 -> RefundOrServiceClickListener(row, goods, this, this@OrderDetailActivity, this)
                4 -> RefundOrServiceItemClickListener(row, goods, this, this@OrderDetailActivity, this)
                5 -> RefundClickListener(row, goods, this, this@OrderDetailActivity, this)
                7 -> RefundFallbackClickListener(row, goods, this, this@OrderDetailActivity, this)
                else -> null
            }
            refund.visibility = if (refundListener == null) View.GONE else View.VISIBLE
            // Hidden buttons get a null listener, so taps on them do nothing.
            refund.setOnClickListener(refundListener)
            val blueprint = row.findViewById<TextView>(R.id.tv_blueprint)
            // The evaluate button shows only when is_commented is exactly 0.
            blueprint.visibility = if (goods.is_commented == 0) View.VISIBLE else View.GONE
            blueprint.setOnClickListener(AlbumClickListener(goods, this, this@OrderDetailActivity, this))
            goodsList.addView(row)
        }
        // These discount and freight rows are hidden on every load, so only the product, freight,
        // coupon and total prices remain.
        listOf(R.id.tv_desc_transport_price, R.id.tv_symbol_activity_price, R.id.tv_transport_price, R.id.tv_desc_new, R.id.tv_symbol_new_price,
            R.id.tv_new_price, R.id.tv_fare_coupon_desc, R.id.tv_symbol_fare_coupon_price, R.id.tv_fare_coupon_price).forEach { findViewById<View>(it).visibility = View.GONE }
        text(R.id.tv_pd_price, pd_price)
        text(R.id.tv_fare_price, express_fee)
        text(R.id.tv_coupon_price, coupon_fee)
        text(R.id.tv_all_price, total_price)
        text(R.id.tv_order_num, "订单编号: $order_number")
        text(R.id.tv_order_time, "下单时间: $order_time")
        findViewById<View>(R.id.tv_copy).setOnClickListener(CopyOrderNumberClickListener(this))
        val cancel = findViewById<TextView>(R.id.tv_order_cancel)
        val submit = findViewById<TextView>(R.id.tv_submit)
        // Both buttons are hidden first, so a reload after a status change never leaves an earlier
        // status's button showing.
        cancel.visibility = View.GONE
        submit.visibility = View.GONE
        // Status 2 allows pay and cancel. 3 allows cancel unless part of the order was already
        // sent. 4 allows confirming receipt. 5, 7 and 8 allow delete. Any other status shows
        // neither button.
        when (order_status) {
            2 -> {
                submit.visibility = View.VISIBLE
                submit.text = "去支付"
                submit.setOnClickListener(SubmitOrderClickListener(this))
                cancel.visibility = View.VISIBLE
                cancel.text = "取消订单"
                cancel.setOnClickListener(OrderDetailActivityDealDataLambda2(this, this@OrderDetailActivity, this))
            }
            3 -> if (!order_partial_send) {
                cancel.visibility = View.VISIBLE
                cancel.text = "取消订单"
                cancel.setOnClickListener(OrderDetailActivityDealDataLambda3(this, this@OrderDetailActivity, this))
            }
            4 -> {
                submit.visibility = View.VISIBLE
                submit.text = "确认收货"
                submit.setOnClickListener(OrderDetailActivityDealDataLambda4(this, this@OrderDetailActivity, this))
            }
            5, 7, 8 -> {
                cancel.visibility = View.VISIBLE
                cancel.text = "删除订单"
                cancel.setOnClickListener(OrderDetailActivityDealDataLambda5(this, this@OrderDetailActivity, this))
            }
        }
    }
}
