/*
 * Drives the goods SKU bottom sheet. bindView reads the arguments, wires the buttons for the
 * picker's mode, and asks the view model for the SKU data. Each data arrival goes to bindSku,
 * which builds one chip row per spec and presets the choices. Every tap then leads to refresh,
 * which recomputes the chip states, the hint, the matched SKU, its supplier, the stock and the
 * price, and posts them on the event bus. The action buttons check sku.isGo before adding to the
 * cart, confirming or buying, and a post on MESSAGE_GOODS_BUY opens the order confirmation.
 */
package com.talratra.module.goods.view.detail.widget

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.aspect.AspectManager
import app.goods.detail.dispatch.GoodsSkuV170GInvoker
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.common.base.view.GImageView
import com.common.base.view.widget.dialog.BottomDialog
import com.common.yao.service.IUserService
import com.google.android.flexbox.FlexboxLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsSkuBean
import com.talratra.module.goods.bean.PriceBean
import com.talratra.module.goods.bean.SkuBean
import com.talratra.module.goods.bean.SkuChooseBean
import com.talratra.module.goods.bean.SkuGoodShopBean
import com.talratra.module.goods.bean.SpecsValueBean
import com.talratra.module.goods.view.detail.viewmodel.GoodsDetailViewModel
import common.base.model.event.AddCartEvent
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * The SKU picker: one chip row per spec (a value is enabled while some SKU has it together with
 * the other chosen values), the suppliers of the matched SKU, a quantity stepper, and add-to-cart
 * or buy. Arguments: id, img, specIds, onsale_id, isOnsale/isPick/isAct, isOk (confirm only),
 * clickCart (cart only), cartId (re-choose that cart row), can_buy_num, limit_buy, request_id,
 * from_block, params, ypm, source.
 */
open class GoodsSkuDialogFragmentV170 : BottomDialog() {

    companion object {
        /** Bus key posted when the buyer goes on to buy. */
        const val MESSAGE_GOODS_BUY = "goods_sku_buy"
    }

    /**
     * This is set by bindSku when SKU data arrives. refresh, addToCart and toOrderConfirm read it,
     * so they must not run before then.
     */
    lateinit var goodsBean: GoodsSkuBean
    /** The chosen value of each spec, by spec key. */
    val selectedSpecs = LinkedHashMap<String, SpecsValueBean>()
    /** The matched SKU and its supplier, posted on "goods_choose". */
    val sku = SkuChooseBean()
    /**
     * The view model is scoped to this fragment and created on first use in bindView.
     */
    val goodsDetailViewModel: GoodsDetailViewModel by lazy { ViewModelProvider(this).get(GoodsDetailViewModel::class.java) }
    var ypmPrefix = ""
    var requestId = ""
    var sceneType = ""
    var buyCount = 1
    /**
     * quantity is another name for buyCount. refresh resets it to 1 whenever a SKU is matched, and
     * changeQuantity keeps it between 1 and its cap.
     */
    var quantity: Int
        get() = buyCount
        set(value) { buyCount = value }
    /**
     * This is the matched supplier's stock, and it caps the quantity stepper. A value of 0 means
     * no match or no known stock, which caps the stepper at 1.
     */
    var supplyStock = 0
    var supplyId = ""
    /** The supplier the goods are added from. */
    val entrance: String get() = supplyId
    /** The cart row being re-chosen, "" for a new row. */
    val sourceType: String get() = cartId
    /** The suppliers of the matched SKU. */
    val shopDecoration = mutableListOf<Any>()
    val cartHelper = CartHelper()
    lateinit var quantityView: TextView
    lateinit var supplyNoticeView: TextView

    private var cartId = ""
    private var fromBlock = ""
    private var params = ""
    private var source = ""
    private var canBuyNum = 0
    private var isOnsale = false
    private var isOk = false
    private var clickCart = false
    private lateinit var tvPrice: TextView
    private lateinit var tvHint: TextView
    private lateinit var image: ImageView
    protected lateinit var llContainer: LinearLayout
    private lateinit var llShop: LinearLayout
    private lateinit var shopAdapter: com.drakeet.multitype.MultiTypeAdapter
    /**
     * This maps each spec key to its values paired with their chip views, in spec order. refresh
     * walks it to set every chip's state.
     */
    private val chipViews = HashMap<String, List<Pair<SpecsValueBean, View>>>()

    /** Runs [action1] for a signed-in buyer, [action2] otherwise. */
    class CartHelper {
        fun handle(action1: () -> Unit, action2: () -> Unit) {
            // The sign-in state comes from the IUserService found through ARouter. If that service
            // is missing, the buyer counts as not signed in and action2 runs.
            if (ARouter.getInstance().navigation(IUserService::class.java)?.isLogin() == true) action1() else action2()
        }
    }

    override fun getLayoutId(): Int = R.layout.goods_layout_sku

    override fun bindView(v: View) {
        super.bindView(v)
        val args = arguments
        val id = args?.getString("id") ?: ""
        requestId = args?.getString("request_id") ?: ""
        ypmPrefix = args?.getString("ypm") ?: ""
        fromBlock = args?.getString("from_block") ?: ""
        params = args?.getString("params") ?: ""
        source = args?.getString("source") ?: ""
        cartId = args?.getString("cartId") ?: ""
        // A missing can_buy_num reads as 0, which means no purchase limit in changeQuantity.
        canBuyNum = args?.getInt("can_buy_num") ?: 0
        isOnsale = args?.getBoolean("isOnsale") ?: false
        isOk = args?.getBoolean("isOk") ?: false
        clickCart = args?.getBoolean("clickCart") ?: false
        // Only the first true case applies, so isAct beats isPick, which beats isOnsale. For
        // example, isPick and isOnsale both true give "pick". An empty sceneType marks plain goods
        // and is the only case that shows the supplier list.
        sceneType = when {
            args?.getBoolean("isAct") == true -> "activity"
            args?.getBoolean("isPick") == true -> "pick"
            isOnsale -> "onsale"
            else -> ""
        }
        tvPrice = v.findViewById(R.id.goods_sku_tv_minprice)
        tvHint = v.findViewById(R.id.goods_sku_tv_hint)
        image = v.findViewById(R.id.goods_sku_img)
        llContainer = v.findViewById(R.id.goods_sku_ll_container)
        llShop = v.findViewById(R.id.goods_sku_ll_shop)
        quantityView = v.findViewById(R.id.goods_sku_tv_num)
        supplyNoticeView = v.findViewById(R.id.tv_notice)
        // The limit text is shown only when limit_buy is present and not empty.
        args?.getString("limit_buy")?.takeIf { it.isNotEmpty() }?.let {
            v.findViewById<TextView>(R.id.tv_limit_buy).apply { text = it; visibility = View.VISIBLE }
        }
        args?.getString("img")?.let { Glide.with(this).load(it).into(image) }

        shopAdapter = ShopAdapterProvider(this).invoke()
        v.findViewById<RecyclerView>(R.id.goods_shop_rv).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = shopAdapter
        }
        v.findViewById<View>(R.id.goods_iv_close).setOnClickListener(DismissClickListener(this))
        v.findViewById<View>(R.id.goods_sku_tv_sub).setOnClickListener { changeQuantity(-1) }
        v.findViewById<View>(R.id.goods_sku_tv_add).setOnClickListener { changeQuantity(1) }
        val tvCart = v.findViewById<TextView>(R.id.goods_tv_cart)
        val tvBuy = v.findViewById<TextView>(R.id.goods_tv_buy)
        // The mode is chosen in this order: isOk (confirm only), then clickCart (cart only), then
        // isOnsale (buy only), else both buttons. With both isOk and clickCart set, the confirm
        // mode wins.
        when {
            isOk -> {
                tvCart.text = "确认"
                tvBuy.visibility = View.GONE
                tvCart.setOnClickListener(GoodsSkuV170GClickListener(this))
            }
            clickCart -> {
                tvBuy.visibility = View.GONE
                // In cart-only mode, a cartId picks the re-choose listener before isOnsale is
                // looked at.
                tvCart.setOnClickListener(when {
                    cartId.isNotEmpty() -> DealButtonThreeClickListener(this)
                    isOnsale -> DealButtonTwoClickListener(this)
                    else -> DealButtonOneClickListener(this)
                })
            }
            isOnsale -> {
                tvCart.visibility = View.GONE
                tvBuy.text = "立即抢购"
                tvBuy.setOnClickListener(DealButton3ClickListener(this))
            }
            else -> {
                // a pick's or an activity's goods add to the cart with the scene logged
                tvCart.setOnClickListener(if (sceneType.isEmpty()) DealButton5ClickListener(this) else CartClickListener(this))
                tvBuy.setOnClickListener(DealButton3ClickListener(this))
            }
        }
        // buyNow posts on this key, and this observer turns the post into the order confirmation
        // while the fragment's lifecycle is active.
        LiveEventBus.get(MESSAGE_GOODS_BUY, String::class.java).observe(this, Observer { toOrderConfirm() })

        // Each SKU data arrival rebuilds every row, with the specIds argument as the preset.
        goodsDetailViewModel.goodsSkuData.observe(this, Observer { bindSku(it, args?.getString("specIds")) })
        // After a successful add to cart, the added count and the chosen SKU are posted, then the
        // picker closes.
        goodsDetailViewModel.addCarData.observe(this, Observer {
            LiveEventBus.get("car_success", AddCartEvent::class.java).post(AddCartEvent(0, it.count))
            LiveEventBus.get("goods_choose", SkuChooseBean::class.java).post(sku)
            dismiss()
        })
        // The request is made only after all observers are registered.
        goodsDetailViewModel.getGoodsSku(id, args?.getString("specIds"), sceneType, args?.getString("onsale_id"))
    }

    protected open fun bindSku(bean: GoodsSkuBean, specIds: String?) {
        goodsBean = bean
        llContainer.removeAllViews()
        chipViews.clear()
        // Preset ids are the non-empty parts of the comma list. For example, "a,,b" gives {a, b}.
        val preset = specIds?.split(",")?.filter { it.isNotEmpty() }?.toSet() ?: emptySet()
        // A null specs map gives no rows and leaves selectedSpecs unchanged.
        bean.specs?.forEach { (key, spec) ->
            val row = LayoutInflater.from(context).inflate(R.layout.goods_include_sku_item, llContainer, false)
            row.findViewById<TextView>(R.id.goods_tv_title).text = spec.name
            val flow = row.findViewById<FlexboxLayout>(R.id.goods_flow)
            val chips = spec.value.map { value ->
                val chip = LayoutInflater.from(context).inflate(R.layout.goods_item_sku_color, flow, false)
                chip.findViewById<TextView>(R.id.goods_tv_color).text = value.name
                val img = chip.findViewById<GImageView>(R.id.iv_color)
                if (value.img.isNotEmpty()) {
                    img.visibility = View.VISIBLE
                    img.loadImage(value.img[0])
                }
                // The chip acts only while enabled, and refresh keeps that state up to date.
                chip.setOnClickListener { if (it.isEnabled) toggle(key, value) }
                flow.addView(chip)
                // When several values of one spec are preset, each overwrites the last, so the
                // last one in spec order is kept.
                if (value.id in preset || value.selected) selectedSpecs[key] = value
                value to chip
            }
            chipViews[key] = chips
            llContainer.addView(row)
        }
        // The price shows the goods' price until refresh finds a matched SKU.
        tvPrice.text = bean.price
        refresh()
    }

    private fun toggle(key: String, value: SpecsValueBean) {
        // Tapping the chosen value again clears that spec's choice. Tapping another value replaces
        // it.
        if (selectedSpecs[key]?.id == value.id) selectedSpecs.remove(key) else selectedSpecs[key] = value
        refresh()
    }

    /** A SKU with stock holding every chosen value, plus [key]=[valueId] when given. */
    private fun matchingSkus(key: String? = null, valueId: String? = null): List<SkuBean> {
        val wanted = selectedSpecs.mapValues { it.value.id }.toMutableMap()
        if (key != null && valueId != null) wanted[key] = valueId
        return goodsBean.sku.orEmpty().filter { s ->
            (s.stock?.toIntOrNull() ?: 1) > 0 && wanted.all { (k, v) -> s.attr[k] == v }
        }
    }

    /**
     * A chip is enabled if it is the chosen one, or if some in-stock SKU has this value together
     * with the other specs' choices. For example, with red chosen, size M is disabled when the
     * only red-M SKU has stock "0".
     */
    protected fun refresh() {
        chipViews.forEach { (key, chips) ->
            chips.forEach { (value, chip) ->
                val chosen = selectedSpecs[key]?.id == value.id
                chip.isEnabled = chosen || matchingSkus(key, value.id).isNotEmpty()
                chip.isSelected = chosen
                chip.setBackgroundResource(if (chosen) R.drawable.rect_stroke_ff5e43_solid_fff2f0_r1 else R.drawable.rect_solid_f6f7f9_r1)
                chip.alpha = if (chip.isEnabled) 1f else 0.4f
            }
        }
        // The hint and sku's names and ids follow selectedSpecs' insertion order.
        val names = selectedSpecs.values.joinToString(" ") { it.name }
        tvHint.text = if (names.isEmpty()) "选择 配色和尺码" else "已选 $names"
        sku.hint = tvHint.text.toString()
        sku.specIds = selectedSpecs.values.joinToString(",") { it.id }
        sku.chooseList = selectedSpecs.values.map { it.name }
        val specCount = goodsBean.specs?.size ?: 0
        // A match is looked for only once every spec has a choice. The first in-stock SKU holding
        // all the choices wins.
        val matched = if (selectedSpecs.size == specCount) matchingSkus().firstOrNull() else null
        sku.isGo = matched != null
        sku.sales_sku_id = matched?.sales_sku_id
        shopDecoration.clear()
        // Without a match, the supplier, stock and price go back to the goods' defaults, and the
        // supplier list is hidden and emptied.
        if (matched == null) {
            llShop.visibility = View.GONE
            supplyStock = 0
            supplyId = ""
            sku.supplierId = null
            tvPrice.text = goodsBean.price
            shopAdapter.notifyDataSetChanged()
            return
        }
        // A supplier already flagged selected is kept, otherwise the first one is used. The flags
        // are then rewritten so that only that supplier stays selected.
        val supplier = matched.supply.firstOrNull { it.selected == true } ?: matched.supply.firstOrNull()
        matched.supply.forEach { it.selected = it === supplier }
        shopDecoration.addAll(matched.supply)
        shopAdapter.notifyDataSetChanged()
        // The supplier list shows only for plain goods (an empty sceneType) with at least one
        // supplier.
        llShop.visibility = if (sceneType == "" && matched.supply.isNotEmpty()) View.VISIBLE else View.GONE
        // The stock comes from the supplier's supply_stock, else from the SKU's stock as a number,
        // else 0.
        supplyStock = supplier?.supply_stock ?: (matched.stock?.toIntOrNull() ?: 0)
        supplyId = supplier?.supply_id ?: ""
        sku.supplierId = supplier?.supply_id
        // Every refresh with a match resets the quantity to 1, including a refresh after an
        // unrelated chip tap.
        quantity = 1
        quantityView.text = "1"
        // The price comes from the supplier's supply_price, else the SKU's show_price, else the
        // goods' price.
        updateSupplyPrice(supplier?.supply_price ?: matched.show_price ?: goodsBean.price)
        if (matched.imgs.isNotEmpty()) {
            Glide.with(this).load(matched.imgs[0]).into(image)
            LiveEventBus.get("goods_sku_header_img", String::class.java).post(matched.imgs[0])
        }
        // The chosen SKU is posted on every refresh that ends with a match.
        LiveEventBus.get("goods_choose", SkuChooseBean::class.java).post(sku)
    }

    /**
     * The price is shown and also posted, so listeners on goods_sku_price get the same value.
     */
    fun updateSupplyPrice(price: String) {
        tvPrice.text = price
        LiveEventBus.get("goods_sku_price", PriceBean::class.java).post(PriceBean(price, ""))
    }

    /**
     * The cap is the supplier's stock (at least 1), lowered to can_buy_num when that is set. For
     * example, stock 5 and can_buy_num 3 cap the quantity at 3, so 3 + 1 stays 3; stock 0 caps it
     * at 1.
     */
    private fun changeQuantity(step: Int) {
        var max = if (supplyStock > 0) supplyStock else 1
        if (canBuyNum > 0) max = minOf(max, canBuyNum)
        quantity = (quantity + step).coerceIn(1, max)
        quantityView.text = quantity.toString()
    }

    /** A sale's goods, whose cart adds are logged as such. */
    fun isSalesGoods(): Boolean = isOnsale

    private fun allChosen(): Boolean {
        // sku.isGo is set by refresh only when a SKU is matched. Otherwise the buyer is asked to
        // choose a colour and size.
        if (sku.isGo) return true
        com.common.base.util.ToastUtils.show("请选择颜色和尺码")
        return false
    }

    /** Adds the chosen SKU to the cart. */
    fun addToCart() {
        if (!allChosen()) return
        // With no matched SKU id, "" is sent; allChosen normally stops that case first. entrance
        // is the matched supplier, and sourceType is the cart row being re-chosen.
        goodsDetailViewModel.requestAddCart(goodsBean.sales_goods_id, sku.sales_sku_id ?: "", quantity.toString(), entrance, sourceType, ypmPrefix)
    }

    private fun confirmChoice() {
        if (!allChosen()) return
        // The chosen SKU goes out on goods_choose, and the picker closes with no cart request.
        LiveEventBus.get("goods_choose", SkuChooseBean::class.java).post(sku)
        dismiss()
    }

    fun buyNow() {
        if (!allChosen()) return
        // A signed-in buyer triggers the buy post and the picker closes. Otherwise the login page
        // opens and the picker stays open.
        cartHelper.handle({
            LiveEventBus.get(MESSAGE_GOODS_BUY, String::class.java).post("buyGoods")
            dismiss()
        }, { ARouter.getInstance().build("/login/login").navigation() })
    }

    /** The buyer goes on to buy: the order confirmation of the chosen SKU. */
    private fun toOrderConfirm() {
        // The order confirmation gets the SKU, the supplier, the quantity and the tracking
        // arguments read in bindView, with to_next set to false.
        ARouter.getInstance().build("/order/orderConfirm").withBoolean("to_next", false)
                .withString("request_id", requestId).withString("from_block", fromBlock).withString("params", params)
                .withString("ypm", ypmPrefix).withString("scene_type", sceneType).withInt("goods_num", quantity)
                .withString("source", source).withString("id", goodsBean.sales_goods_id)
                .withString("sku_id", sku.sales_sku_id).withString("supplierId", sku.supplierId)
                .withBoolean("isOnsale", isOnsale).navigation()
    }

    /** 确认: the picked SKU goes back to the screen that opened the picker. */
    class GoodsSkuV170GClickListener(val fragment: GoodsSkuDialogFragmentV170) : View.OnClickListener {
        override fun onClick(v: View) {
            // The click goes to AspectManager's aroundClick with an invoker holding this listener,
            // the view and a join point built from PART.
            AspectManager.aspectOf().aroundClick(GoodsSkuV170GInvoker(arrayOf<Any?>(this, v, Factory.makeJP(PART, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * PART is built once, when the companion object is first used.
             */
            private val PART = Factory("GoodsSkuDialogFragmentV170.kt", GoodsSkuV170GClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", GoodsSkuV170GClickListener::class.java.name, "android.view.View", "it", "", "void"), 0)
            }

            @JvmStatic
            fun onClickAdvice(listener: GoodsSkuV170GClickListener, view: View, joinPoint: JoinPoint) = listener.fragment.confirmChoice()
        }
    }
}
