/*
 * Shows a cart checkout screen as a list (address, per-supplier cart groups, a price and coupon
 * row, a commission tip and a must-know notice) with a payable total label, and submits the order.
 * initData asks the OrderViewModel for the address. Each address answer reloads the order info for
 * cart_id, and each order-info answer rebuilds the list through updateAddress and bindOrderInfo.
 * Coupon and freight-coupon choices arrive as LiveEventBus events that update selection flags,
 * coupon_fee, freightMap and the group rows, then recompute the total as original price plus
 * calculateFreight minus coupon_fee and actSave. Submit and status answers navigate away, post
 * events or reload.
 */
package com.talratra.module.user.view.order

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.log.YaoLog
import com.common.yao.model.CouponModel
import app.guard.randomIdP
import com.common.yao.view.base.YaoActivity
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.user.R
import com.talratra.module.user.itemviewbinder.ComfirmCartOrderVB
import com.talratra.module.user.itemviewbinder.ComfirmOrderCommissionVB
import com.talratra.module.user.itemviewbinder.ComfirmOrderHeaderVB
import com.talratra.module.user.itemviewbinder.ComfirmOrderMustKnowVB
import com.talratra.module.user.itemviewbinder.ComfirmOrderPriceVB
import com.talratra.module.user.model.CartOrderInfoListModel
import com.talratra.module.user.model.CartOrderInfoModel
import com.talratra.module.user.model.CategoryOrder
import com.talratra.module.user.model.CouponEventModel
import com.talratra.module.user.model.LocationModel
import com.talratra.module.user.model.OrderMustKnowModel
import com.talratra.module.user.model.OrderPayModel
import com.talratra.module.user.view.order.viewmodel.OrderViewModel
import com.talratra.module.user.view.widget.OrderCouponDialogFragment
import kotlinx.android.synthetic.main.user_activity_pay_order.*

@Route(path = "/order/orderCartConfirm", name = "购物车确认订单")
class OrderPayCartActivity : YaoActivity<OrderViewModel>() {
    // Filled by ARouter injection from the route extras; order info loads only when it is
    // non-null, and the status-3 reload dereferences it with !!.
    @Autowired
    @JvmField
    var cart_id: String? = null
    @Autowired
    @JvmField
    var ypm: String? = null

    // Set up in initView; items is the same list object given to adapter.items, so changes to
    // items appear after the notify calls.
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var items: MutableList<Any>
    // Set in bindOrderInfo; both coupon event handlers return early while it is null.
    private var cartOrderInfo: CartOrderInfoModel? = null
    // Discount of the chosen ordinary coupon, subtracted in both recomputations; preset from
    // total.coupon_fee when bindOrderInfo preselects a usable coupon.
    var coupon_fee: Float = 0.0F
    // Grows by each group's freight whenever bindOrderInfo runs on an answer that has freight
    // coupons.
    var totalFreightFee: Float = 0.0F
    // Adapter position of the price row whose coupon entry was tapped, used to refresh that row
    // after a coupon_use event.
    private var couponPosition: Int = 0
    // Marketing discount from total.marketing_fee; keeps its previous value when a later answer
    // has an empty marketing_fee.
    var actSave: Float = 0.0F

    var addressModel: LocationModel? = null
    // The address id, or empty when the address has no name.
    var addressId: String = ""
    var price: String = ""
    var orderNum: String = ""
    // "-1" when the answer has no usable coupon, otherwise the preselected or chosen coupon id, or
    // empty when an event carries none.
    var coupon_id: String = ""
    var idCard: String = ""
    // Built lazily once, so the instance registered with the adapter is the one that receives
    // setFreightCouponList.
    private val confirmCartOrderVB: ComfirmCartOrderVB by lazy { ComfirmCartOrderVB(this) }

    //运费券id
    var freightCouponId = ""
    // Index into adapter.items of the cart group a freight_coupon_use event changes.
    var freightCouponPosition: Int = 0
    // Id of the previously selected freight coupon; the freight handler clears its selected flag
    // and removes its freightMap entry.
    var clickFreightCouponId = ""

    // Maps supply_id to the chosen freight coupon id; filled in bindOrderInfo and kept current by
    // the freight handler.
    val freightMap = HashMap<String, String>()


    override fun getLayoutId(): Int {
        return R.layout.user_activity_pay_order
    }


    // Registers one binder per item type, so each object in items picks its row by class; plain
    // Strings render as the commission tip.
    override fun initView() {
        recycler.layoutManager = LinearLayoutManager(this)
        adapter = MultiTypeAdapter()
        adapter.register(LocationModel::class.java, ComfirmOrderHeaderVB {
            ARouter.getInstance().build("/user/address").withInt("type", 3).navigation()
        })
        adapter.register(CartOrderInfoListModel::class.java, confirmCartOrderVB)
        adapter.register(CategoryOrder::class.java, ComfirmOrderPriceVB {
            //优惠券
            couponPosition = it
            val model: CartOrderInfoModel = cartOrderInfo ?: return@ComfirmOrderPriceVB
            val supportFragmentDialog = OrderCouponDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("model", model.coupon)
            supportFragmentDialog.arguments = bundle
            supportFragmentDialog.show(supportFragmentManager)
        }.apply {
            // Adjusts the total already shown instead of recomputing it, subtracting the wallet
            // amount when use_wallet is set and adding it back otherwise; the label text is parsed
            // with toFloat.
            onWalletListener = {
                val text: CharSequence? = order_tv_pay_price.text
                val originStr = text?.toString()
                if (!TextUtils.isEmpty(originStr) && !TextUtils.isEmpty(it.wallet)) {
                    val originPrice = originStr!!.toFloat()
                    var newPrice = 0F
                    newPrice = if (it.use_wallet) {
                        originPrice - it.wallet!!.toFloat()
                    } else {
                        originPrice + it.wallet!!.toFloat()
                    }
                    // num is the cents part: 12.35 gives about 35, and 35 % 10 > 0 selects "%.2f"
                    // for "12.35"; 12.3 gives 30 and "12.3"; 12.0 gives 0 and "12". Negative
                    // totals give num <= 0 and take the toInt branch.
                    val num = newPrice * 100 % 100
                    if (num > 0 && num % 10 > 0) {
                        order_tv_pay_price.text = String.format("%.2f", newPrice)
                    } else if (num > 0) {
                        order_tv_pay_price.text = String.format("%.1f", newPrice)
                    } else {
                        order_tv_pay_price.text = newPrice.toInt().toString()
                    }
                }
            }
        })
        adapter.register(String::class.java, ComfirmOrderCommissionVB())
        adapter.register(OrderMustKnowModel::class.java, ComfirmOrderMustKnowVB(this))
        recycler.adapter = adapter
        items = arrayListOf()
        adapter.items = items

        // The submit button is enabled again when mutableOrder answers.
        order_tv_submit.setOnClickListener(PayClickListener(this))

        // All three address events reload the location, which through mutableAddress also reloads
        // the order info.
        LiveEventBus.get<Any>("set_default_address").observe(this, object : Observer<Any> {
            override fun onChanged(s: Any?) {
                ((getViewModel()) as OrderViewModel).loadLocation()
            }
        })
        LiveEventBus.get<Any>("delete_address").observe(this, object : Observer<Any> {
            override fun onChanged(s: Any?) {
                ((getViewModel()) as OrderViewModel).loadLocation()
            }
        })
        LiveEventBus.get<Any>("edit_default_address").observe(this, object : Observer<Any> {
            override fun onChanged(s: Any?) {
                ((getViewModel()) as OrderViewModel).loadLocation()
            }
        })

        // Recomputes the total with the event's save_price. Example: original 100, freight 10,
        // save 15, actSave 5 gives 90, shown as "90". coupon_id is stored even when cartOrderInfo
        // is null.
        LiveEventBus.get("coupon_use", CouponEventModel::class.java).observe(this, object : Observer<CouponEventModel> {
            override fun onChanged(model: CouponEventModel) {
                coupon_id = model.coupon_id ?: ""
                val cartModel: CartOrderInfoModel = cartOrderInfo ?: return
                coupon_fee = model.save_price
                val freight = calculateFreight(cartModel)
                cartModel.total?.let { total ->
                    val mPrice = total.original_price.toFloat() + freight - model.save_price - actSave
                    val num = mPrice * 100 % 100
                    if (num > 0 && num % 10 > 0) {
                        order_tv_pay_price.text = String.format("%.2f", mPrice)
                    } else if (num > 0) {
                        order_tv_pay_price.text = String.format("%.1f", mPrice)
                    } else {
                        order_tv_pay_price.text = "${mPrice.toInt()}"
                    }
                    adapter.notifyItemChanged(couponPosition, model)
                }
            }
        })

        LiveEventBus.get("freight_coupon_use", CouponEventModel::class.java).observe(this, object : Observer<CouponEventModel> {
            override fun onChanged(model: CouponEventModel) {
                //更新运费券选择状态
                //上一条选中状态修改

                freightCouponId = model.coupon_id ?: ""
                val cartModel: CartOrderInfoModel = cartOrderInfo ?: return
                // Read before any change; when it is not a CartOrderInfoListModel, the group and
                // map updates are skipped, but the coupon flags and the total still change.
                val curItem = adapter.items[freightCouponPosition]

                // Clearing the old selection first means that reselecting the same coupon ends
                // with it selected again.
                cartModel.freight_coupon?.forEach {
                    if (clickFreightCouponId == it.id) {
                        it.selected = false
                        if (curItem is CartOrderInfoListModel) {
                            freightMap.remove(curItem.supply_id)
                        }
                    }
                }

                //刚选中的优惠券
                if (!model.not_use_coupon) {
                    cartModel.freight_coupon?.forEach {
                        if (it.id == model.coupon_id) {
                            it.selected = true
                        }
                    }
                    if (curItem is CartOrderInfoListModel) {
                        freightMap[curItem.supply_id] = model.coupon_id ?: ""
                    }

                }


                // With not_use_coupon the group's coupon object stays set, but calculateFreight
                // checks not_use_coupon first and charges the full freight.
                if (curItem is CartOrderInfoListModel) {
                    curItem.not_use_coupon = model.not_use_coupon
                    if (!model.not_use_coupon) {
                        cartModel.freight_coupon?.forEach {
                            if (it.id == model.coupon_id) {
                                curItem.freight_coupon_id = model.coupon_id ?: ""
                                curItem.coupon = it
                            }
                        }
                    } else {
                        curItem.freight_coupon_id = ""
                    }
                }
                val freight = calculateFreight(cartModel)
                cartModel.total?.let { total ->
                    val mPrice = total.original_price.toFloat() + freight - coupon_fee - actSave
                    val num = mPrice * 100 % 100
                    if (num > 0 && num % 10 > 0) {
                        order_tv_pay_price.text = String.format("%.2f", mPrice)
                    } else if (num > 0) {
                        order_tv_pay_price.text = String.format("%.1f", mPrice)
                    } else {
                        order_tv_pay_price.text = "${mPrice.toInt()}"
                    }
                    // The event is passed as the change payload for the group row.
                    adapter.notifyItemChanged(freightCouponPosition, model)
                }
            }
        })
    }

    companion object {
        /** The order info last loaded, or null before the first answer. */
        @JvmStatic
        fun getCartOrderInfoOf(activity: OrderPayCartActivity): CartOrderInfoModel? = activity.cartOrderInfo
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProviders.of(this).get(OrderViewModel::class.java)
    }

    // Order matters: loadLocation starts the chain, and order info is requested only from the
    // address observer, so nothing loads until an address answer arrives.
    override fun initData() {
        super.initData()

        ((getViewModel()) as OrderViewModel).loadLocation()
        ((getViewModel()) as OrderViewModel).mutableAddress.observe(this, object : Observer<LocationModel> {
            override fun onChanged(model: LocationModel) {
                addressModel = model
                if (cart_id != null) {
                    (getViewModel()).loadCartOrderInfo(cart_id!!, model.id)
                }
            }
        })

        ((getViewModel()) as OrderViewModel).mutableOrderInfo.observe(this, object : Observer<CartOrderInfoModel> {
            override fun onChanged(model: CartOrderInfoModel) {
                // Cleared first so updateAddress puts the new address at index 0, which
                // bindOrderInfo then keeps.
                items.clear()
                updateAddress(addressModel)
                bindOrderInfo(model)
            }
        })

        ((getViewModel()) as OrderViewModel).mutableOrder.observe(this, object : Observer<OrderPayModel> {
            override fun onChanged(model: OrderPayModel) {
                // This local ypm shadows the field and adds "_" plus the randomIdP value; it is
                // used only in the logged event.
                val yppP = randomIdP()
                val ypm = ypm + "_" + yppP
                YaoLog.post("yao://shop.example/order/orderCartConfirm?cart_id=$cart_id#{\"from\":\"orderCartConfirm\",\"block\":\"cartSubmitOrder\",\"ypm\":\"$ypm\",\"order_number\":\"${model.order_number}\"}")
                order_tv_submit.isEnabled = true
                LiveEventBus.get<Any>("ORDER_CHANGE").post("")

                ARouter.getInstance().build("/order/cashier")
                        .withString("from", "confirmOrder")
                        .withString("order_number", model.order_number)
                        .withInt("order_type", model.order_type)
                        .navigation()
                finish()
            }

        })

        ((getViewModel()) as OrderViewModel).mutableStates.observe(this, object : Observer<Int> {
            // 1 posts goods_inventory_shortage and closes; 2 posts car_stock_change and closes; 3
            // reloads the order info with the current address id; null or any other value closes.
            override fun onChanged(status: Int?) {
                if (status == null || status != 1) {
                    if (status == null || status != 2) {
                        if (status == null || status != 3) {
                            finish()
                        } else {
                            (getViewModel()).loadCartOrderInfo(cart_id!!, addressModel?.id)
                        }
                    } else {
                        LiveEventBus.get<Any>("car_stock_change").post("")
                        finish()
                    }
                } else {
                    LiveEventBus.get<Any>("goods_inventory_shortage").post(status)
                    finish()
                }
            }
        })
    }

    // Inserts the address at index 0; a null address adds nothing, so the list then starts with
    // the cart groups.
    private fun updateAddress(model: LocationModel?) {
        if (model != null) {
            addressId = if (TextUtils.isEmpty(model.name)) {
                ""
            } else {
                model.id
            }
            items.add(0, model)
            adapter.notifyItemInserted(0)
        }
    }

    // Adds no notify call; the row appears through bindOrderInfo's notifyDataSetChanged.
    private fun addMustKnow(knowContent: String?) {
        if (!TextUtils.isEmpty(knowContent)) {
            items.add(OrderMustKnowModel(knowContent!!))

        }
    }

    private fun bindOrderInfo(orders: CartOrderInfoModel?) {
        // Keeps only the first item, which is the address when updateAddress ran just before.
        if (items.size > 0) {
            val location = items[0]
            items.clear()
            items.add(location)
        }
        cartOrderInfo = orders
        // A null order or total leaves the list unnotified.
        if (orders == null) {
            return
        }
        if (orders.total == null) {
            return
        }
        var marketPrice = 0F
        if (!TextUtils.isEmpty(orders.total.marketing_fee)) {
            marketPrice = orders.total.marketing_fee!!.toFloat()
            actSave = marketPrice
        }
        if (orders.list != null) {
            // findFreightCoupon reads cartOrderInfo, which was assigned above, so each group
            // resolves its coupon against this answer's list.
            if (orders.freight_coupon != null && !orders.freight_coupon.isNullOrEmpty()) {
                confirmCartOrderVB.setFreightCouponList(orders.freight_coupon)
                //更新运费券
                orders.list.forEach { model ->
                    model.coupon = findFreightCoupon(model.freight_coupon_id)
                }
            }

            items.addAll(orders.list)
            // Preselects the first usable coupon and takes its fee from total.coupon_fee.
            if (orders.coupon.canUse != null && !orders.coupon.canUse.isEmpty()) {
                orders.coupon.canUse.get(0).selected = true
                coupon_id = orders.coupon.canUse.get(0).id ?: ""
                coupon_fee = orders.total.coupon_fee

            } else if (orders.coupon.canUse == null || orders.coupon.canUse.isEmpty()) {
                coupon_id = "-1"
            }
            // A group whose freight_coupon_id matches a coupon marks that coupon selected and maps
            // the group's supply_id to it.
            if (orders.freight_coupon != null && !orders.freight_coupon.isNullOrEmpty()) {
                orders.list?.forEach { model ->
                    totalFreightFee += model.freight.toFloat()
                    orders.freight_coupon.forEach {
                        if (it.id == model.freight_coupon_id) {
                            freightMap[model.supply_id] = model.freight_coupon_id
                            it.selected = true
                        }
                    }
                }
            }

            // ComfirmOrderPriceVB reports this row's position back as couponPosition when the
            // coupon entry is tapped.
            items.add(
                    CategoryOrder(coupon_id, orders.total.original_price,
                            orders.total.marketing_fee, orders.total.user_new_coupon,
                            orders.total.coupon_fee?.toString(), 0, false, "3.87")
            )
            if (!TextUtils.isEmpty(orders.total.commission_tip)) {
                items.add(orders.total.commission_tip)

            }
            addMustKnow(orders.consumer_must_know)

            adapter.notifyDataSetChanged()
            // The first total shown is the server's total_price; only later coupon events
            // recompute it locally.
            order_tv_pay_price.text = orders.total.total_price.toString()

            order_tv_total_num.text = "共 " + orders.total.total_number + " 件"
        }
    }

    /***
     * 找到具体的运费券
     */
    private fun findFreightCoupon(freightCouponId: String?): CouponModel? {

        // Linear scan that returns the first coupon with a matching id, or null when there are no
        // coupons or none matches.
        cartOrderInfo?.freight_coupon?.let {
            it.forEach { item ->
                if (item.id == freightCouponId) {
                    return item
                }
            }

        }
        return null
    }


    //计算运费
    private fun calculateFreight(model: CartOrderInfoModel): Float {
        // With freight coupons, a group adds its full freight when it has not_use_coupon or no
        // coupon object. Otherwise it adds freight minus the save_price of a coupon that both
        // matches its freight_coupon_id and is selected, floored at 0. It adds 0 when no such
        // coupon exists. Example: freight 8 with save 10 gives 0, plus a group of 5 with
        // not_use_coupon, totals 5.
        var freightPrice = 0F

        if (model.freight_coupon == null || model.freight_coupon.isEmpty()) {
            //没有运费券
            model.list?.forEach {
                freightPrice += it.freight.toFloat()
            }
        } else {
            //有运费券
            model.list?.forEach {
                var preFreightPrice = 0F
                if (it.not_use_coupon || it.coupon == null) {
                    preFreightPrice = it.freight.toFloat()
                } else {
                    for (couponModel in model.freight_coupon) {
                        val selfcoupon = ((it.freight_coupon_id == couponModel.id) && couponModel.selected)
                        if (selfcoupon) {
                            preFreightPrice = it.freight.toFloat() - couponModel.save_price
                            if (!(preFreightPrice > 0)) {
                                preFreightPrice = 0F
                            }
                            break
                        }
                    }
                }
                freightPrice += preFreightPrice
            }

        }
        return freightPrice
    }
}
