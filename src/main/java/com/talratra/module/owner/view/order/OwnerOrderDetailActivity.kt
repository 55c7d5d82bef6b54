/*
 * Shows the detail screen for one member order and keeps it in step with the view model and the
 * app-wide event bus. initView injects the routed order number into orderParams and subscribes to
 * payment and refund events. observeViewModel then hooks the view model's results and fires the
 * first load. Each orderDetail emission goes through renderOrderDetail, which redraws the status,
 * courier, logistics, action bar, goods rows and price lines. Those redraws are gated by the buyer
 * flag and the order and item status codes. Every view lookup goes through getView, which memoizes
 * findViewById results in viewCache.
 */
package com.talratra.module.owner.view.order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.common.base.view.GImageView
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.model.OrderDetailModel
import com.common.yao.view.base.YaoActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.common.base.utils.SizeUtils
import com.common.base.util.ToastUtils
import com.talratra.module.owner.R
import com.talratra.module.owner.view.order.viewmodel.OwnerOrderViewModel

import java.util.HashMap
import java.util.TreeMap

import kotlin.jvm.JvmField

/**
 * ARouter opens this screen under this path, and ARouter.inject in initView copies the caller's
 * "orderNumber" extra into the field below.
 */
@Route(path = "/owner/orderDetail", name = "会员订单详情")
class OwnerOrderDetailActivity : YaoActivity<OwnerOrderViewModel>( ) {

    /**
     * Copied from is_buy on every render and false until the first one; it decides whether the
     * action bar and the per-item right-hand button are shown at all.
     */
    private var isBuy = false
    /**
     * Holds the last model handed to renderOrderDetail, including null, so it may be stale or null
     * before the first load completes.
     */
    var orderDetail: OrderDetailModel? = null
    /**
     * Created lazily by getView and keyed by view id; it stays valid only while the content view
     * is not replaced.
     */
    private var viewCache: HashMap<Int, View?>? = null

    //订单详情参数
    private val orderParams = TreeMap<String, String>( )

    /**
     * Refreshed from total_price on every render and passed as "price" to the result screen on
     * pay_success; it is still "" if payment succeeds before any render.
     */
    var totalPrice = ""

    /**
     * Stays "" if the route carried no orderNumber, and in that case the request is sent with an
     * empty order_number.
     */
    @Autowired
    @JvmField
    var orderNumber = ""


    /**
     * 事件监听
     */
    private fun registerEventBus() {
        //用户售后订单提交成功回调
        LiveEventBus.get<Any>("user_refund_submit_success").observe(this, object : Observer<Any> {
            // After an after-sales request is submitted elsewhere, the detail is reloaded so that
            // item refund labels and statuses reflect it.
            override fun onChanged(t: Any?) {
                fetchOrderDetail( )
            }
        })

        //用户支付成功回调
        LiveEventBus.get<Any>("pay_success").observe(this, object : Observer<Any> {
            // Broadcasts ORDER_CHANGE so listening order lists refresh, then shows a toast, then
            // opens the result screen with the last rendered totalPrice, and finally closes this
            // screen, so the detail is not reloaded here.
            override fun onChanged(t: Any?) {
                //通知更新订单列表
                LiveEventBus.get<Any>("ORDER_CHANGE").post("")
                ToastUtils.show("支付成功")
                ARouter.getInstance( ).build("/order/orderResult").withString("price", totalPrice).navigation( )
                finish( )
            }
        })

        // On a payment failure the screen stays open: it reloads the detail directly (the same
        // call as fetchOrderDetail) and still broadcasts ORDER_CHANGE.
        LiveEventBus.get<Any>("pay_error").observe(this, object : Observer<Any> {
            override fun onChanged(t: Any?) {
                (getViewModel( ) as OwnerOrderViewModel).loadOrderDetail(orderParams)
                //通知更新订单列表
                LiveEventBus.get<Any>("ORDER_CHANGE").post("")
            }
        })
    }


    /**
     * 获取订单详情
     */
    private fun fetchOrderDetail() {
        (getViewModel( ) as OwnerOrderViewModel).loadOrderDetail(orderParams)
    }

    /**
     * Scoped to this activity through ViewModelProviders; every other method casts getViewModel()
     * back to OwnerOrderViewModel, so the type created here must stay that class.
     */
    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(OwnerOrderViewModel::class.java)
    }

    /**
     * inject has to run before orderParams is filled, otherwise order_number would be stored as
     * the default "". Every later fetch reuses this same map.
     */
    override fun initView() {
        ARouter.getInstance().inject(this)
        registerEventBus( )
        orderParams["order_number"] = orderNumber
        // The listener is attached once here, while the button's visibility is switched per order
        // status in renderOrderDetail.
        getView(R.id.tv_robot)?.setOnClickListener(CallCustomerServiceClickListener(this))
    }

    /**
     * The orderDetail observer is registered before the first fetch so the first result has a
     * receiver. Cancel and ship results broadcast ORDER_CHANGE and reload in place, while a
     * receipt result broadcasts both ORDER_CHANGE and ORDER_DELETE and closes the screen.
     */
    override fun observeViewModel() {
        super.observeViewModel( )
        (getViewModel( ) as OwnerOrderViewModel).orderDetail.observe(this, Observer {
            renderOrderDetail(it)
        })
        // Uses orderParams as filled in initView; an empty order_number is sent as is.
        fetchOrderDetail( )//交易信息
        (getViewModel( ) as OwnerOrderViewModel).cancelResult.observe(this, Observer {
            LiveEventBus.get<Any>("ORDER_CHANGE").post("")
            fetchOrderDetail( )
        })
        (getViewModel( ) as OwnerOrderViewModel).shipResult.observe(this, Observer {
            LiveEventBus.get<Any>("ORDER_CHANGE").post("")
            fetchOrderDetail( )
        })
        //删除订单后刷新列表
        (getViewModel( ) as OwnerOrderViewModel).receiptResult.observe(this, Observer {
            LiveEventBus.get<Any>("ORDER_CHANGE").post("")
            LiveEventBus.get<Any>("ORDER_DELETE").post("")
            finish( )
        })
    }

    /**
     * Retries the detail request after the base class's own reload handling.
     */
    override fun reload() {
        super.reload( )
        fetchOrderDetail( )
    }

    override fun getLayoutId(): Int {
        return R.layout.owner_activity_order_detail
    }


    /**
     * A null model is only stored in orderDetail and leaves every view as it was. Inside run, this
     * is the model, so activity members are reached through the qualified
     * this@OwnerOrderDetailActivity.
     */
    private fun renderOrderDetail(it: OrderDetailModel?) {
        orderDetail = it
        if (it != null) it.run {
            // Set first because the action-bar branch and every goods row below read the
            // activity's isBuy, not the model field.
            this@OwnerOrderDetailActivity.isBuy = is_buy
            (getView(R.id.tv_pay_state) as? TextView)?.text = order_status_txt

            (getView(R.id.tv_time_left) as? TextView)?.text = order_status_tip
            //配送员布局
            if (is_buy || distributing_info == null) {
                (getView(R.id.gp_buyer) as? Group)?.visibility = View.GONE
            } else {
                (getView(R.id.gp_buyer) as? Group)?.visibility = View.VISIBLE
                (getView(R.id.tv_buyer) as? TextView)?.text = distributing_info.user_name
                // An empty or null avatar URL falls back to the local placeholder, and the image
                // is circle-cropped. The cast here is not safe-called, so iv_buyer must exist in
                // the layout.
                Glide.with(this@OwnerOrderDetailActivity).load(if (distributing_info.user_img.isNullOrEmpty( )) R.mipmap.yao_avatar else distributing_info.user_img).apply(RequestOptions.bitmapTransform(CircleCrop( ))).into(getView(R.id.iv_buyer) as GImageView)
            }

            //物流信息布局
            if (!express_info.isNullOrEmpty( )) {
                // Only the first express event is shown; the whole list is handed to the click
                // listener through the model.
                val eventModel = express_info.first( )
                (getView(R.id.gp_event) as? Group)?.visibility = View.VISIBLE
                // With logistics shown, the user info block gets a top margin of SizeUtils.px(1);
                // without them it gets SizeUtils.px(0).
                getView(R.id.view_user_info)?.run {
                    (this.layoutParams as ViewGroup.MarginLayoutParams).topMargin = SizeUtils.px(1)
                }

                (getView(R.id.tv_event_name) as? TextView)?.text = eventModel.event
                (getView(R.id.tv_event_time) as? TextView)?.text = eventModel.time
                // The listener receives the model, so tapping the logistics row works with the
                // current render's data.
                getView(R.id.view_logistics_info)?.setOnClickListener(ExpressClickListener(this, this@OwnerOrderDetailActivity, this))
            } else {
                getView(R.id.view_user_info)?.run {
                    (this.layoutParams as ViewGroup.MarginLayoutParams).topMargin = SizeUtils.px(0)
                }
                (getView(R.id.gp_event) as? Group)?.visibility = View.GONE
            }
            // For buyers, order_status picks the bottom buttons. Status 2 shows cancel plus pay, 3
            // shows cancel unless partially sent, 4 shows confirm receipt, and 5, 7 and 8 show
            // delete. Statuses 6 and 9 leave only the service button, and any other code hides
            // view_submit entirely.
            if (isBuy) {
                when (order_status) {
                    2 -> {
                        getView(R.id.tv_robot)?.visibility = View.VISIBLE
                        (getView(R.id.tv_order_cancel) as? TextView)?.run {
                            text = "取消订单"
                            visibility = View.VISIBLE
                        }
                        getView(R.id.tv_submit)?.visibility = View.VISIBLE

                        (getView(R.id.tv_submit) as? TextView)?.setOnClickListener(PaySubmitClickListener(this, this@OwnerOrderDetailActivity, this))

                        (getView(R.id.tv_order_cancel) as? TextView)?.setOnClickListener(DealDataLambda3(this, this@OwnerOrderDetailActivity, this))
                    }
                    3 -> {
                        getView(R.id.tv_robot)?.visibility = View.VISIBLE
                        // Example: order_partial_send true hides tv_order_cancel even though its
                        // listener is still attached below.
                        getView(R.id.tv_order_cancel)?.visibility = if (order_partial_send) View.GONE else View.VISIBLE

                        (getView(R.id.tv_order_cancel) as? TextView)?.setOnClickListener(DealDataLambda4(this, this@OwnerOrderDetailActivity, this))

                        getView(R.id.tv_submit)?.visibility = View.GONE
                    }

                    4 -> {
                        getView(R.id.tv_robot)?.visibility = View.VISIBLE
                        getView(R.id.tv_order_cancel)?.visibility = View.GONE
                        (getView(R.id.tv_submit) as? TextView)?.run {
                            visibility = View.VISIBLE
                            text = "确认收货"

                            // Inside this run, it still names the order model (the method
                            // parameter), not the TextView.
                            setOnClickListener(ConfirmReceiptClickListener(it, this@OwnerOrderDetailActivity, it))
                        }

                    }
                    // These three codes share one branch that turns the cancel slot into a delete
                    // button and hides the service and submit buttons.
                    5, 7, 8 -> {
                        (getView(R.id.tv_order_cancel) as? TextView)?.run {
                            text = "删除订单"
                            visibility = View.VISIBLE
                        }
                        getView(R.id.tv_robot)?.visibility = View.GONE
                        getView(R.id.tv_submit)?.visibility = View.GONE
                        (getView(R.id.tv_order_cancel) as? TextView)?.setOnClickListener(DeleteOrderClickListener(this, this@OwnerOrderDetailActivity, this))
                    }

                    6 -> {
                        getView(R.id.tv_robot)?.visibility = View.VISIBLE
                        getView(R.id.tv_order_cancel)?.visibility = View.GONE
                        getView(R.id.tv_submit)?.visibility = View.GONE
                        // Status 6 alone also hides tv_logistics.
                        getView(R.id.tv_logistics)?.visibility = View.GONE
                    }

                    9 -> {
                        getView(R.id.tv_robot)?.visibility = View.VISIBLE
                        getView(R.id.tv_order_cancel)?.visibility = View.GONE
                        getView(R.id.tv_submit)?.visibility = View.GONE
                    }

                    else -> {
                        // Unlisted status codes hide the whole action container rather than
                        // individual buttons.
                        getView(R.id.view_submit)?.visibility = View.GONE
                    }
                }


            } else {
                // Non-buyers never see the action bar.
                getView(R.id.view_submit)?.visibility = View.GONE
            }

            //用户信息和价格信息
            if (address_info != null) {
                (getView(R.id.tv_name) as? TextView)?.text = address_info?.name
                (getView(R.id.tv_mobile) as? TextView)?.text = address_info?.mobile
                (getView(R.id.tv_address) as? TextView)?.text = address_info?.location
            }


            (getView(R.id.tv_supply_id) as? TextView)?.run {
                // The label is rebuilt from supplier_name on each render, and a null name is
                // printed as "null" by string interpolation.
                text = "商家ID ${supplier_name}"
            }


            (getView(R.id.ll_detail) as? LinearLayout)?.run {
                // Clears the previous render's rows so that repeated loads do not append
                // duplicates.
                this.removeAllViews( )
            }
            //商品列表
            it.list?.forEach { goods ->
                val containerCartItem = LayoutInflater.from(this@OwnerOrderDetailActivity).inflate(R.layout.owner_item_order_detail_pd, getView(R.id.ll_detail) as? LinearLayout, false)
                // The row is inflated without attaching it (false) and is added to ll_detail only
                // after it is fully configured.
                containerCartItem?.run {
                    // The image is requested at SizeUtils.px(80) in both dimensions.
                    findViewById<GImageView>(R.id.iv_order).loadImage(goods.img, SizeUtils.px(80), SizeUtils.px(80))
                    findViewById<TextView>(R.id.tv_title).text = goods.title

                    // Attributes are joined with "; " and no trailing separator, for example
                    // ["red", "XL"] gives "red; XL". INVISIBLE rather than GONE keeps the tag's
                    // space in the row.
                    if (!goods.attr_arr.isNullOrEmpty( )) {
                        findViewById<TextView>(R.id.tv_tag)?.visibility = View.VISIBLE
                        val builder = StringBuilder( )
                        goods.attr_arr?.forEachIndexed { index, item ->
                            builder.append(item)
                            if (index != goods.attr_arr.lastIndex) builder.append("; ")
                        }
                        findViewById<TextView>(R.id.tv_tag).text = builder
                    } else {
                        findViewById<TextView>(R.id.tv_tag)?.visibility = View.INVISIBLE
                    }


                    // The price gets a "¥ " prefix, so "12.5" shows as "¥ 12.5"; an empty price
                    // hides the view but keeps its space.
                    if (!goods.price.isNullOrEmpty( )) {
                        findViewById<TextView>(R.id.tv_price)?.run {
                            text = "¥ ${goods.price}"
                            visibility = View.VISIBLE
                        }
                    } else {
                        findViewById<TextView>(R.id.tv_price)?.visibility = View.INVISIBLE
                    }

                    // The quantity is shown as "x " plus goods_num, for example "x 2".
                    findViewById<TextView>(R.id.tv_num_sub)?.text = "x ${goods.goods_num}"

                    // The item's own order_status, not the order's, chooses the right-hand button.
                    // Across the branches, refund_status 0 to 3 map to apply, refunding, refunded
                    // and failed, and any other value leaves the text as inflated.
                    if (isBuy) {
                        when (goods.order_status) {
                            2 -> {
                                findViewById<TextView>(R.id.tv_right)?.visibility = View.GONE
                            }
                            3 -> {
                                findViewById<TextView>(R.id.tv_right)?.run {
                                    // Here it is the order model, so the button shows only when
                                    // the whole order is marked partially sent.
                                    visibility = if (it.order_partial_send) View.VISIBLE else View.GONE
                                    when (goods.refund_status) {
                                        0 -> {
                                            text = "申请售后"
                                        }
                                        1 -> {
                                            text = "退款中"
                                        }
                                        2 -> {
                                            text = "退款成功"
                                        }
                                        3 -> {
                                            text = "退款失败"
                                        }
                                    }

                                }
                                // The listener is attached even when the button is GONE.
                                findViewById<TextView>(R.id.tv_right)?.setOnClickListener(RefundContactClickListener(containerCartItem, goods, it, this@OwnerOrderDetailActivity, it))
                            }

                            4 -> {
                                //申请退款
                                findViewById<TextView>(R.id.tv_right)?.run {
                                    visibility = View.VISIBLE
                                    // Only refundable items with refund_order_type "0" are forced
                                    // to "申请售后"; otherwise refund_status decides. For example,
                                    // refundable with type "0" and refund_status 1 shows "申请售后",
                                    // while non-refundable with type "0" and status 1 shows "退款中".
                                    if (goods.refundable) {
                                        if (goods.refund_order_type == "0") {
                                            text = "申请售后"
                                        } else {
                                            when (goods.refund_status) {
                                                0 -> {
                                                    text = "申请售后"
                                                }
                                                1 -> {
                                                    text = "退款中"
                                                }
                                                2 -> {
                                                    text = "退款成功"
                                                }
                                                3 -> {
                                                    text = "退款失败"
                                                }
                                            }
                                        }
                                    } else {
                                        when (goods.refund_status) {
                                            0 -> {
                                                text = "申请售后"
                                            }
                                            1 -> {
                                                text = "退款中"
                                            }
                                            2 -> {
                                                text = "退款成功"
                                            }
                                            3 -> {
                                                text = "退款失败"
                                            }
                                        }
                                    }


                                }

                                findViewById<TextView>(R.id.tv_right)?.setOnClickListener(RefundOrServiceClickListener(containerCartItem, goods, it, this@OwnerOrderDetailActivity, it))
                            }
                            // Item status 5 behaves exactly like status 4: the button is always
                            // visible, uses the same label rules and gets the same listener.
                            5 -> {
                                findViewById<TextView>(R.id.tv_right)?.run {
                                    visibility = View.VISIBLE
                                    if (goods.refundable) {
                                        if (goods.refund_order_type == "0") {
                                            text = "申请售后"
                                        } else {
                                            when (goods.refund_status) {
                                                0 -> {
                                                    text = "申请售后"
                                                }
                                                1 -> {
                                                    text = "退款中"
                                                }
                                                2 -> {
                                                    text = "退款成功"
                                                }
                                                3 -> {
                                                    text = "退款失败"
                                                }
                                            }
                                        }
                                    } else {
                                        when (goods.refund_status) {
                                            0 -> {
                                                text = "申请售后"
                                            }
                                            1 -> {
                                                text = "退款中"
                                            }
                                            2 -> {
                                                text = "退款成功"
                                            }
                                            3 -> {
                                                text = "退款失败"
                                            }
                                        }
                                    }


                                }
                                findViewById<TextView>(R.id.tv_right)?.setOnClickListener(RefundOrServiceClickListener(containerCartItem, goods, it, this@OwnerOrderDetailActivity, it))
                            }

                            6 -> {
                                findViewById<TextView>(R.id.tv_right)?.visibility = View.GONE
                            }

                            // Status 7 starts hidden, and the button is shown and gets a listener
                            // only when refund_order_type is anything other than "0".
                            7 -> {
                                findViewById<TextView>(R.id.tv_right)?.run {
                                    visibility = View.GONE

                                    if (goods.refund_order_type != "0") {
                                        visibility = View.VISIBLE
                                        when (goods.refund_status) {
                                            0 -> {
                                                text = "申请售后"
                                            }
                                            1 -> {
                                                text = "退款中"
                                            }
                                            2 -> {
                                                text = "退款成功"
                                            }
                                            3 -> {
                                                text = "退款失败"
                                            }
                                        }
                                        setOnClickListener(RefundOrServiceClickListener(containerCartItem, goods, it, this@OwnerOrderDetailActivity, it))
                                    }
                                }
                            }

                            8 -> {
                                findViewById<TextView>(R.id.tv_right)?.visibility = View.GONE
                            }

                            // Status 9 always shows the button, labels it from refund_status and
                            // attaches the listener.
                            9 -> {
                                findViewById<TextView>(R.id.tv_right)?.run {
                                    visibility = View.VISIBLE
                                    //申请退款
                                    when (goods.refund_status) {
                                        0 -> {
                                            text = "申请售后"
                                        }
                                        1 -> {
                                            text = "退款中"
                                        }
                                        2 -> {
                                            text = "退款成功"
                                        }
                                        3 -> {
                                            text = "退款失败"
                                        }
                                    }
                                    setOnClickListener(RefundOrServiceClickListener(containerCartItem, goods, it, this@OwnerOrderDetailActivity, it))
                                }
                            }

                            else -> {
                                findViewById<TextView>(R.id.tv_right)?.visibility = View.GONE
                            }
                        }
                    } else {
                        // Non-buyers never get a per-item action.
                        findViewById<TextView>(R.id.tv_right)?.visibility = View.GONE
                    }
                }

                (getView(R.id.ll_detail) as? LinearLayout)?.addView(containerCartItem)
            }


            (getView(R.id.tv_pd_price) as? TextView)?.text = it.pd_price
            // Each optional price line is a label, amount and currency-symbol trio hidden when the
            // value is null, empty or exactly "0". Example: "0" hides it, but "0.00" is shown
            // because it is a plain string compare.
            when (it.activity_save.isNullOrEmpty( ) || it.activity_save == "0") {
                true -> {
                    getView(R.id.tv_desc_transport_price)?.visibility = View.GONE
                    getView(R.id.tv_transport_price)?.visibility = View.GONE
                    getView(R.id.tv_symbol_activity_price)?.visibility = View.GONE
                }
                false -> {
                    getView(R.id.tv_desc_transport_price)?.visibility = View.VISIBLE
                    getView(R.id.tv_transport_price)?.visibility = View.VISIBLE
                    getView(R.id.tv_symbol_activity_price)?.visibility = View.VISIBLE
                    (getView(R.id.tv_transport_price) as? TextView)?.text = it.activity_save
                }
            }
            // The new-user coupon trio follows the same null, empty or "0" rule.
            when (it.user_new_coupon.isNullOrEmpty( ) || it.user_new_coupon == "0") {
                true -> {
                    getView(R.id.tv_desc_new)?.visibility = View.GONE
                    getView(R.id.tv_new_price)?.visibility = View.GONE
                    getView(R.id.tv_symbol_new_price)?.visibility = View.GONE
                }
                false -> {
                    getView(R.id.tv_desc_new)?.visibility = View.VISIBLE
                    getView(R.id.tv_new_price)?.visibility = View.VISIBLE
                    getView(R.id.tv_symbol_new_price)?.visibility = View.VISIBLE
                    (getView(R.id.tv_new_price) as? TextView)?.text = it.user_new_coupon
                }
            }
            // The coupon trio follows the same rule.
            when (it.coupon_fee.isNullOrEmpty( ) || it.coupon_fee == "0") {
                true -> {
                    getView(R.id.tv_desc_coupon)?.visibility = View.GONE
                    getView(R.id.tv_coupon_price)?.visibility = View.GONE
                    getView(R.id.tv_symbol_coupon_price)?.visibility = View.GONE

                }
                false -> {
                    getView(R.id.tv_desc_coupon)?.visibility = View.VISIBLE
                    getView(R.id.tv_coupon_price)?.visibility = View.VISIBLE
                    getView(R.id.tv_symbol_coupon_price)?.visibility = View.VISIBLE
                    (getView(R.id.tv_coupon_price) as? TextView)?.text = it.coupon_fee
                }
            }
            // The freight trio follows the same rule.
            when (it.freight.isNullOrEmpty( ) || it.freight == "0") {
                true -> {
                    getView(R.id.tv_fare_desc)?.visibility = View.GONE
                    getView(R.id.tv_fare_price)?.visibility = View.GONE
                    getView(R.id.tv_symbol_fare_price)?.visibility = View.GONE

                }
                false -> {
                    getView(R.id.tv_fare_desc)?.visibility = View.VISIBLE
                    getView(R.id.tv_fare_price)?.visibility = View.VISIBLE
                    getView(R.id.tv_symbol_fare_price)?.visibility = View.VISIBLE
                    (getView(R.id.tv_fare_price) as? TextView)?.text = it.freight
                }

            }
            // The freight-coupon trio follows the same rule.
            when (it.freight_coupon_fee.isNullOrEmpty( ) || it.freight_coupon_fee == "0") {
                true -> {
                    getView(R.id.tv_fare_coupon_desc)?.visibility = View.GONE
                    getView(R.id.tv_fare_coupon_price)?.visibility = View.GONE
                    getView(R.id.tv_symbol_fare_coupon_price)?.visibility = View.GONE

                }
                false -> {
                    getView(R.id.tv_fare_coupon_desc)?.visibility = View.VISIBLE
                    getView(R.id.tv_fare_coupon_price)?.visibility = View.VISIBLE
                    getView(R.id.tv_symbol_fare_coupon_price)?.visibility = View.VISIBLE

                    (getView(R.id.tv_fare_coupon_price) as? TextView)?.text = it.freight_coupon_fee
                }
            }


            (getView(R.id.tv_all_price) as? TextView)?.text = it.total_price
            // Kept for the pay_success handler, which passes it on to the result screen.
            totalPrice = it.total_price


            (getView(R.id.tv_order_num) as? TextView)?.text = "订单编号: ${it.order_number}"
            (getView(R.id.tv_order_time) as? TextView)?.text = "下单时间: ${it.order_time}"

            (getView(R.id.tv_copy) as? TextView)?.setOnClickListener(CopyOrderNumberClickListener(it))

        }
    }
    /**
     * Memoizes findViewById by id, and both the render code and the listeners above depend on it
     * for every lookup.
     */
    fun getView(id: Int): View? {
        if (viewCache == null) viewCache = hashMapOf( )
        // A stored null cannot be told apart from a missing entry, so ids absent from the layout
        // are looked up again on every call.
        var view: View? = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}
