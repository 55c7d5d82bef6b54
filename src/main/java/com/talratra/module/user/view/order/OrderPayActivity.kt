/*
 * Builds the order confirmation screen for one goods item from the values ARouter injects. It
 * first loads the user's address. Every address answer triggers an order-info request for that
 * address, and every order-info answer rebuilds the two rows and the total. Freight coupon events
 * refresh the coupon row in place and recompute the total. A created order is announced on the
 * bus, the cashier is opened with its number and type, and this screen closes.
 */
package com.talratra.module.user.view.order

import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.view.base.YaoActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.itemviewbinder.ComfirmOrderHeaderVB
import com.talratra.module.user.itemviewbinder.OnsaleComfirmOrderVB
import com.talratra.module.user.model.CouponEventModel
import com.talratra.module.user.model.LocationModel
import com.talratra.module.user.model.OrderInfoModel
import com.talratra.module.user.view.order.viewmodel.OrderViewModel
import kotlinx.android.synthetic.main.user_activity_pay_order.*

/** The order of one goods (from the goods detail and its SKU dialog): address, the goods row with its freight coupon, the total. */
@Route(path = "/order/orderConfirm", name = "确认订单")
class OrderPayActivity : YaoActivity<OrderViewModel>() {
    // These fields are filled from the launch extras by ARouter before initView; goodsNum stays 1
    // when no "goods_num" is given.
    @Autowired @JvmField var id: String? = null
    @Autowired(name = "sku_id") @JvmField var skuId: String? = null
    @Autowired @JvmField var supplierId: String? = null
    @Autowired @JvmField var isAct = false
    @Autowired @JvmField var isOnsale = false
    @Autowired @JvmField var isBrandOnsale = false
    @Autowired @JvmField var source: String? = null
    @Autowired @JvmField var extra: String? = null
    @Autowired(name = "goods_num") @JvmField var goodsNum = 1
    @Autowired(name = "request_id") @JvmField var requestId: String? = null
    @Autowired(name = "from_block") @JvmField var fromBlock: String? = null
    @Autowired @JvmField var ypm: String? = null
    @Autowired @JvmField var params: String? = null
    @Autowired(name = "scene_type") @JvmField var sceneType: String? = null

    // The adapter is built around this instance, so the list is cleared and refilled, never
    // replaced.
    private val items = arrayListOf<Any>()
    private val adapter = MultiTypeAdapter(items)
    private var orderInfo: OrderInfoModel? = null
    private var address: LocationModel? = null
    // Row index that freight coupon events refresh; set through setFreightCouponPosition, 0 until
    // then.
    private var freightCouponPosition = 0

    fun getOrderInfo(): OrderInfoModel? = orderInfo

    /** Empty while the user has no address (the server's answer then has no name). */
    fun getAddressId(): String = if (TextUtils.isEmpty(address?.name)) "" else address?.id ?: ""

    /** The freight coupon in use, or "-1" for none. */
    fun getPayType(): String = orderInfo?.takeIf { !it.not_use_coupon }?.selected_coupon?.id ?: "-1"

    fun setFreightCouponPosition(position: Int) {
        freightCouponPosition = position
    }

    override fun getLayoutId(): Int = R.layout.user_activity_pay_order

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(OrderViewModel::class.java)

    override fun initView() {
        recycler.layoutManager = LinearLayoutManager(this)
        adapter.register(LocationModel::class.java, ComfirmOrderHeaderVB { AddressNavigator()("address", 0) })
        // The order row's binder is chosen once, from isOnsale as injected at that moment.
        adapter.register(OrderInfoModel::class.java, if (isOnsale) OnsaleComfirmOrderVB() else ComfirmOrderVBFactory(this)())
        recycler.adapter = adapter
        order_tv_submit.setOnClickListener(SubmitClickListener(this))
        // Any address change reloads the location, which in turn requests the order info again.
        for (key in arrayOf("set_default_address", "delete_address", "edit_default_address")) {
            LiveEventBus.get<Any>(key).observe(this, Observer { getViewModel().loadLocation() })
        }
        LiveEventBus.get("freight_coupon_use", CouponEventModel::class.java).observe(this, Observer {
            // The event is passed as a payload, so only that row is bound again rather than the
            // whole list.
            adapter.notifyItemChanged(freightCouponPosition, it)
            orderInfo?.let { info -> showTotal(info) }
        })
    }

    override fun initData() {
        val vm = getViewModel()
        vm.loadLocation()
        // Each address answer, including later ones, asks for order info again with that address's
        // id; the flag picks the on-sale or single-goods request.
        vm.mutableAddress.observe(this, Observer {
            address = it
            if (isOnsale) vm.loadOnsaleOrderInfo(goodsNum, id ?: "", skuId ?: "", supplierId, "", it.id)
            else vm.loadSingleOrderInfo(goodsNum, id ?: "", skuId ?: "", supplierId, "", it.id)
        })
        // One observer serves both kinds of order info; the address row comes first only once an
        // address is known.
        val show = Observer<OrderInfoModel> {
            orderInfo = it
            items.clear()
            address?.let { a -> items.add(a) }
            items.add(it)
            adapter.notifyDataSetChanged()
            showTotal(it)
        }
        vm.singleOrderInfo.observe(this, show)
        vm.onsaleOrderInfo.observe(this, show)
        vm.mutableOrder.observe(this, Observer {
            LiveEventBus.get<Any>("ORDER_CHANGE").post("")
            ARouter.getInstance().build("/order/cashier").withString("from", "confirmOrder")
                .withString("order_number", it.order_number).withInt("order_type", it.order_type).navigation()
            // Closed after opening the cashier, so going back skips this screen.
            finish()
        })
        // A refused order turns the submit button back on, so the user can try again.
        vm.mutableStates.observe(this, Observer { order_tv_submit.isEnabled = true })
    }

    /** Goods plus freight, less the freight coupon in use (never below no freight). */
    private fun showTotal(info: OrderInfoModel) {
        // not_use_coupon forces the discount to 0 whatever coupon is selected.
        val coupon = if (info.not_use_coupon) 0f else info.selected_coupon?.save_price ?: 0f
        // Freight less coupon is floored at 0, so the coupon never cuts the goods price: goods
        // 100, freight 10, coupon 15 gives 100 + 0 = 100.00.
        val price = info.product_total_price.toFloat() + (info.freight.toFloat() - coupon).coerceAtLeast(0f)
        order_tv_pay_price.text = String.format("%.2f", price)
        order_tv_total_num.text = "共 ${info.number} 件"
    }

    // getTrackInfo puts the goods id in the query part and the source fields in a JSON-style
    // object after "#"; null block, ypm, request id and scene type become empty strings.
    companion object {
        /** Where the order came from, for the order log. */
        @JvmStatic
        fun getTrackInfo(activity: OrderPayActivity): String =
            "yao://shop.example/order/orderConfirm?id=${activity.id}#{\"from\":\"orderConfirm\",\"block\":\"${activity.fromBlock ?: ""}\",\"ypm\":\"${activity.ypm ?: ""}\",\"request_id\":\"${activity.requestId ?: ""}\",\"scene_type\":\"${activity.sceneType ?: ""}\"}"
    }
}
