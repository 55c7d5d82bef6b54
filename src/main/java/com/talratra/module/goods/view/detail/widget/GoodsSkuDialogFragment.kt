/*
 * Shows a bottom sheet where the user picks one value for each spec group of a goods item, then a
 * supplier and a quantity, and then adds to the cart or goes to order confirmation. bindView reads
 * the arguments and asks GoodsDetailViewModel for sku data. The data observer stores the result in
 * detailsBean and calls bindDetails, which builds one flow-tag row per spec group. The choice
 * lives in mMapSavePosition; each tag change runs resetSkuViews and then updateSkuSelection, which
 * recompute the price span, the enabled tags, the matching sku and its supplier list. The result
 * is mirrored into skuChooseBean and posted on LiveEventBus, and the nested click listeners read
 * it back to build cart or order requests.
 */
package com.talratra.module.goods.view.detail.widget

import android.content.DialogInterface
import android.text.SpannableString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.base.model.event.AddCartEvent as CarSuccessEvent
import app.common.base.toast.ToastUtil
import app.common.screen.util.ScreenUtil
import app.ui.bamboo.adapter.BambooTagAdapter as FlowTagAdapter
import com.bumptech.glide.Glide
import com.common.base.view.GImageView
import com.common.base.view.widget.dialog.BottomDialog
import com.common.base.view.widget.singleclick.NotSingleClick
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.BestPromotionModel
import com.talratra.module.goods.bean.GoodsCarBean
import com.talratra.module.goods.bean.GoodsSkuBean
import com.talratra.module.goods.bean.PriceBean
import com.talratra.module.goods.bean.SkuBean
import com.talratra.module.goods.bean.SkuChooseBean
import com.talratra.module.goods.bean.SkuGoodShopBean
import com.talratra.module.goods.bean.SpecsValueBean
import com.talratra.module.goods.view.detail.adapter.SkuShopVB
import com.talratra.module.goods.view.detail.viewmodel.GoodsDetailViewModel
import com.talratra.module.goods.view.detail.widget.sku.BambooTagFlowLayout
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.LinkedHashMap
import app.common.track.ypm.YpmBlock
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.log.YaoLog
import com.common.yao.service.IUserService

/**
 * The three overrides give BottomDialog its height, its layout and its view binding. Each method
 * first offers the call to Robust's PatchProxy; when that reports isSupported, its result is used
 * and the body below is skipped.
 */
class GoodsSkuDialogFragment : BottomDialog() {

    /**
     * Shared by the dialog and its nested classes: every PatchProxy.proxy call here passes this
     * field so the Robust runtime can decide whether to take the call.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    private lateinit var tvAdd: TextView
    private lateinit var tvSub: TextView
    private lateinit var tvNum: TextView
    private lateinit var llNum: LinearLayout
    private lateinit var tvNumHint: TextView
    /**
     * Main image from the arguments. It is shown first and used again when a chosen color value
     * has no image of its own.
     */
    private var imgUrl: String? = null
    /**
     * Passed unchanged to the sku request in bindView.
     */
    private var specIds: String? = null
    private var isAct: Boolean = false
    private var isOnsale: Boolean = false
    private var isPick: Boolean = false
    private var type: Int = 0
    private var cartId: String = ""
    private var isOk: Boolean = false
    private var clickCart: Boolean = false
    private lateinit var ivClose: ImageView
    private lateinit var image: ImageView
    private lateinit var tvMinPrice: TextView
    private lateinit var tvCart: TextView
    private lateinit var tvBuy: TextView
    private lateinit var tvMaxPrice: TextView
    private lateinit var llMaxPrice: LinearLayout
    private lateinit var tvOwnerPrice: TextView
    private lateinit var llOwner: LinearLayout
    private lateinit var tvHint: TextView
    private lateinit var llSkuContainer: LinearLayout
    /**
     * Maps a spec key to the index of the chosen value in that group's value list, kept in
     * insertion order. -1 marks a group whose choice was cleared while its key stays. The
     * listeners and updateSkuSelection compare its key count with the number of spec groups to
     * decide whether a full sku is chosen.
     */
    private var mMapSavePosition = LinkedHashMap<String, Int>()
    /**
     * Scratch map that each matching pass rebuilds: spec key to chosen value id. Its key order
     * matters, because the match strings are built by walking its keys.
     */
    private var selectedSpecIds = LinkedHashMap<String, String>()
    private lateinit var llSkuShop: LinearLayout
    private lateinit var rvShop: RecyclerView
    /**
     * Rate that updateMinPrice multiplies with the shown price. A value of zero or less hides the
     * earnings row.
     */
    private var commission = 0f
    /**
     * Purchase limit for the quantity stepper; tvAdd refuses to go on once num equals it.
     */
    private var canBuyNum = 0
    private lateinit var adapter: MultiTypeAdapter
    /**
     * Backing list of the supplier adapter. updateSkuSelection fills it and resetSkuViews empties
     * it, so the two must run in that order or the cards pile up.
     */
    private lateinit var items: MutableList<Any>
    private lateinit var llBottom: LinearLayout
    /**
     * One flow adapter per spec row, kept so that resetSkuViews can redraw the selected and
     * enabled state of every row after any change.
     */
    private val skuAdapters: ArrayList<FlowTagAdapter<*>> = arrayListOf()

    /**
     * Single instance that carries the current choice: hint, spec ids, sku id, supplier and isGo.
     * It is posted on "goods_choose" after changes and read by the click listeners when they fire.
     */
    private val skuChooseBean = SkuChooseBean()

    private lateinit var detailsBean: GoodsSkuBean
    /**
     * Stock of the chosen supplier and upper bound for num; 1 until a supplier is chosen.
     */
    private var maxNum: Int = 1

    /**
     * Quantity shown in tvNum. The stepper keeps it at 1 or more and stops at maxNum or canBuyNum;
     * it goes back to 1 whenever the supplier changes.
     */
    private var num: Int = 1
    private var supplyId: String = ""
    private var onsaleId: String = ""
    private var source: String = ""

    private var requestId: String = ""
    private var fromBlock: String = ""
    private var params: String = ""
    private var limitBuy: String = ""

    private lateinit var tv_limit_buy: TextView
    private var ypm: String = ""
    private var sceneType: String = ""

    private val keyList = arrayListOf<String>()

    override fun getDialogHeight(): Int {
        // The same PatchProxy guard opens almost every method below: a supported result is
        // returned as is and the normal body is skipped.
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6031, arrayOf(), Int::class.java)
        if (result.isSupported) return result.result as Int

        // Five sixths of the second value from ScreenUtil.getScreenSize(), in integer math; for
        // example 2400 * 5 / 6 = 2000.
        return ScreenUtil.getScreenSize()[1] * 5 / 6
    }

    override fun getLayoutId(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6029, arrayOf(), Int::class.java)
        if (result.isSupported) return result.result as Int

        return R.layout.goods_layout_sku
    }

    override fun bindView(v: View) {
        if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 6030, arrayOf(View::class.java), Void.TYPE).isSupported) return

        // Binding order matters: the views found below are used by the listeners and observers
        // registered later in this method.
        super.bindView(v)
        tvMinPrice = v.findViewById(R.id.goods_sku_tv_minprice)
        tvMaxPrice = v.findViewById(R.id.goods_sku_tv_maxprice)
        llMaxPrice = v.findViewById(R.id.goods_sku_ll_maxprice)
        llOwner = v.findViewById(R.id.goods_sku_ll_owner_money)
        tvOwnerPrice = v.findViewById(R.id.goods_sku_tv_owner_money)
        ivClose = v.findViewById(R.id.goods_iv_close)
        tvHint = v.findViewById(R.id.goods_sku_tv_hint)
        tvBuy = v.findViewById(R.id.goods_tv_buy)
        tvCart = v.findViewById(R.id.goods_tv_cart)
        image = v.findViewById(R.id.goods_sku_img)
        rvShop = v.findViewById(R.id.goods_shop_rv)
        llSkuContainer = v.findViewById(R.id.goods_sku_ll_container)
        llSkuShop = v.findViewById(R.id.goods_sku_ll_shop)
        ll_nums = v.findViewById(R.id.ll_nums)
        tvNumHint = v.findViewById(R.id.goods_sku_tv_num_hint)
        llNum = v.findViewById(R.id.goods_sku_ll_num)
        tvSub = v.findViewById(R.id.goods_sku_tv_sub)
        tvNum = v.findViewById(R.id.goods_sku_tv_num)
        tvAdd = v.findViewById(R.id.goods_sku_tv_add)
        llBottom = v.findViewById(R.id.ll_bottom)
        tv_limit_buy = v.findViewById(R.id.tv_limit_buy)

        // Suppliers scroll in one horizontal row. The decoration adds a 4 dp gap drawn in color 0,
        // which is fully transparent, and adds it after the last card as well.
        rvShop.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvShop.addItemDecoration(
            VerticalDividerItemDecoration.Builder(context)
                .size(ScreenUtil.dp2px(4))
                .showLastDivider()
                .color(0)
                .build()
        )
        adapter = MultiTypeAdapter()
        // Runs when the supplier card at index is tapped. Only an item whose selected is false,
        // not null, switches the choice: every supplier is cleared, this one is marked, its stock
        // becomes maxNum (0 when missing), the quantity goes back to 1 and its supply_price is
        // shown. The notice line is updated for any tapped item.
        adapter.register(SkuGoodShopBean::class.java, SkuShopVB { index ->
            if (PatchProxy.proxy(arrayOf(index), this, changeQuickRedirect, false, 6046, arrayOf(Int::class.java), Void.TYPE).isSupported) return@SkuShopVB
            //判断当前是否选中
            (items[index] as? SkuGoodShopBean)?.run {
                if (selected != null) {
                    if (!selected!!) {
                        items.forEach { item ->
                            (item as? SkuGoodShopBean)?.selected = false
                        }
                        this.selected = true
                        maxNum = supply_stock?.toInt() ?: 0
                        supplyId = supply_id ?: ""
                        skuChooseBean.supplierId = supply_id
                        tvNum.text = "1"
                        num = 1
                        updateMinPrice(supply_price ?: "")
                    }
                }
                // A null or empty notice hides the line; otherwise the text is set and shown.
                if (TextUtils.isEmpty(supply_notice)) {
                    requireView().findViewById<TextView>(R.id.tv_notice).visibility = View.GONE
                } else {
                    requireView().findViewById<TextView>(R.id.tv_notice).text = supply_notice
                    requireView().findViewById<TextView>(R.id.tv_notice).visibility = View.VISIBLE
                }
            }
            // Redraws every card so the old choice loses its highlight, then posts skuChooseBean,
            // whose supplierId may have just changed.
            adapter.notifyDataSetChanged()
            LiveEventBus.get<Any>("goods_choose").post(skuChooseBean)
        })
        rvShop.adapter = adapter
        items = mutableListOf()
        adapter.items = items
        // Lowers num by one but never below 1. On reaching 1 the minus sign is greyed with
        // color_dde0ea, and further taps do nothing.
        tvSub.setOnClickListener(object : View.OnClickListener {
            @NotSingleClick
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 6047, arrayOf(View::class.java), Void.TYPE).isSupported) return
                if (num != 1) {
                    num--
                    tvNum.text = num.toString()
                    if (num == 1) {
                        tvSub.setTextColor(resources.getColor(R.color.color_dde0ea))
                    }
                }
            }
        })
        // Two limits, both checked by equality. Reaching maxNum shows a toast saying the quantity
        // exceeds this supplier's stock; reaching canBuyNum shows one saying the purchase limit is
        // exceeded. Example: maxNum 5 and canBuyNum 3 allow 1→2→3, then the limit toast. A
        // canBuyNum of 0, the value when the argument is absent, never equals num, which starts at
        // 1.
        tvAdd.setOnClickListener(object : View.OnClickListener {
            @NotSingleClick
            override fun onClick(view: View) {
                if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 6048, arrayOf(View::class.java), Void.TYPE).isSupported) return
                if (num == maxNum) {
                    ToastUtil.show("商品加购件已超过此供货商库存")
                    return
                }
                if (num == canBuyNum) {
                    ToastUtil.show("超过最大限购数量")
                    return
                }
                // After any increase num is above 1, so the minus sign gets its active color back.
                tvSub.setTextColor(resources.getColor(R.color.color_181818))
                num++
                tvNum.text = num.toString()
            }
        })
        ivClose.setOnClickListener(DismissClickListener(this))
        // Each key falls back to a default when absent. Values given through the setters before
        // this point are therefore replaced whenever an arguments bundle exists.
        val arguments = arguments
        arguments?.run {
            val id = getString("id")
            params = getString("params") ?: ""
            requestId = getString("request_id") ?: ""
            fromBlock = getString("from_block") ?: ""
            limitBuy = getString("limit_buy") ?: ""
            imgUrl = getString("img")
            specIds = getString("specIds")
            isAct = getBoolean("isAct", false)
            isOnsale = getBoolean("isOnsale", false)
            isPick = getBoolean("isPick", false)
            type = getInt("type", 0)
            cartId = getString("cartId", "")
            isOk = getBoolean("isOk", false)
            clickCart = getBoolean("clickCart", false)
            onsaleId = getString("onsale_id") ?: ""
            source = getString("source") ?: ""
            canBuyNum = getInt("can_buy_num")
            ypm = getString("ypm") ?: ""
            sceneType = getString("scene_type") ?: ""
            // The ViewModel is scoped to this dialog, not to the hosting screen, so its requests
            // and LiveData belong to this dialog alone.
            goodsDetailViewModel = ViewModelProviders.of(this@GoodsSkuDialogFragment)
                .get(GoodsDetailViewModel::class.java)
            // Flash-sale goods use getOnsaleSku with mode "onsale". Other goods use getGoodsSku
            // with mode "pick" or an empty mode. Both pass the id (empty when missing), specIds
            // and onsaleId through.
            if (isOnsale) {
                goodsDetailViewModel.getOnsaleSku(id ?: "", specIds, "onsale", onsaleId)
            } else {
                goodsDetailViewModel.getGoodsSku(
                    id ?: "", specIds, if (isPick) {
                        "pick"
                    } else {
                        ""
                    }, onsaleId
                )
            }
            // detailsBean must be assigned before bindDetails runs. updatePriceRange,
            // updateSkuSelection and isSpecValueAvailable read this lateinit field directly, and
            // reading it before the first result throws.
            goodsDetailViewModel.goodsSkuData.observe(this@GoodsSkuDialogFragment, Observer {
                if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 6044, arrayOf(GoodsSkuBean::class.java), Void.TYPE).isSupported) return@Observer
                detailsBean = it
                bindDetails(it)
            })
            // A successful add-to-cart result closes the dialog and broadcasts "car_success" with
            // getType() and the count and data from the response.
            goodsDetailViewModel.addCarData.observe(this@GoodsSkuDialogFragment, Observer {
                if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 6045, arrayOf(GoodsCarBean::class.java), Void.TYPE).isSupported) return@Observer
                dismiss()
                LiveEventBus.get<Any>("car_success").post(
                    CarSuccessEvent(
                        getType(), it
                            .count, it
                            .data
                    )
                )
            })
        }
        // Any "login" event closes the dialog. dismissAllowingStateLoss is used because the event
        // can arrive after the host has saved its state, where dismiss() would throw.
        LiveEventBus.get<Any>("login").observe(this, Observer {
            if (PatchProxy.proxy(
                    arrayOf(it),
                    this,
                    changeQuickRedirect,
                    false,
                    6052,
                    arrayOf(Any::class.java),
                    Void.TYPE
                ).isSupported
            ) return@Observer

            dismissAllowingStateLoss()
        })
    }

    /**
     * Fills the dialog from the sku response: header image and price, purchase-limit note,
     * pre-selections, one tag row per spec group and the bottom buttons. The listeners created at
     * the end keep this response as their bean.
     */
    private fun bindDetails(it: GoodsSkuBean) {
        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 6032, arrayOf(GoodsSkuBean::class.java), Void.TYPE).isSupported) return
        commission = it.commission

        llBottom.visibility = View.VISIBLE
        Glide.with(this@GoodsSkuDialogFragment).load(imgUrl).into(image)
        // Equal price and max_price show one price and hide the max row; otherwise both are shown.
        if (it.max_price == it.price) {
            tvMinPrice.text = it.price
            llMaxPrice.visibility = View.GONE
        } else {
            tvMinPrice.text = it.price
            tvMaxPrice.text = it.max_price
            llMaxPrice.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(limitBuy)) {
            tv_limit_buy.visibility = View.VISIBLE
            // The limit text is shown after a separator, as " | text".
            tv_limit_buy.text = " | $limitBuy"
        } else {
            tv_limit_buy.visibility = View.GONE
        }
        it.run {
            // With no skus nothing can match, so the price shows "--" and no pre-selection or
            // matching runs. The spec rows are still built below.
            if (sku == null || sku.isEmpty()) {
                tvMinPrice.text = "--"
                llMaxPrice.visibility = View.GONE
            } else {
                if (it.specs != null && it.specs.isNotEmpty()) {
                    it.specs.forEach { (k, v) ->
                        //尺码、颜色、配色只有一个可选值时默认选中
                        if (v.name == "尺码" ||
                            v.name == "颜色" ||
                            v.name == "配色"
                        ) {
                            if (v.value.size == 1) {
                                mMapSavePosition[k] = 0
                            }
                        }
                        // A value flagged selected by the server overrides that default, and the
                        // first flagged value wins. Example: values [S, M, L] with M flagged give
                        // mMapSavePosition[k] = 1.
                        var index = 0
                        for (bean in v.value) {
                            if (bean.selected) {
                                mMapSavePosition[k] = index
                                break
                            }
                            index++
                        }
                    }
                }
                // Price and selection are computed before the rows exist. The rows later draw
                // their initial state from mMapSavePosition through isItemSelected.
                updatePriceRange()
                updateSkuSelection()
            }
            // One inflated row per spec group: its title is the group name and its tags are the
            // group's values.
            if (it.specs != null && it.specs.isNotEmpty()) it.specs.forEach { (k, v) ->
                val child = LayoutInflater.from(context).inflate(R.layout.goods_include_sku_item, null)
                val tvTitle = child.findViewById<TextView>(R.id.goods_tv_title)
                val flowLayout = child.findViewById<BambooTagFlowLayout>(R.id.goods_flow)
                tvTitle.text = v.name
                // Each value records its group name so that createView can tell size values from
                // the others.
                v.value.forEach { bean -> bean.subName = v.name ?: "" }
                val adapter = object : FlowTagAdapter<SpecsValueBean>(v.value) {
                    // Clears group k to -1 only when the reported position is the recorded one,
                    // then refreshes the rows and the price. Only resetSkuViews runs here, not
                    // updateSkuSelection.
                    override fun onItemViewDetached(parent: ViewGroup, view: View, position: Int) {
                        if (PatchProxy.proxy(
                                arrayOf(
                                    parent,
                                    view,
                                    position
                                ),
                                this,
                                changeQuickRedirect,
                                false,
                                6067,
                                arrayOf(ViewGroup::class.java, View::class.java, Int::class.java),
                                Void.TYPE
                            ).isSupported
                        ) return
                        super.onItemViewDetached(parent, view, position)
                        if (mMapSavePosition[k] != null && mMapSavePosition[k] == position) {
                            mMapSavePosition[k] = -1
                            resetSkuViews()
                        }
                    }

                    // Records position as group k's choice, replacing any earlier one. It then
                    // refreshes every row and the price before updateSkuSelection rebuilds the
                    // supplier list. In the reverse order, resetSkuViews would empty the list that
                    // was just filled.
                    override fun onItemViewAttached(
                        parent: ViewGroup,
                        view: View,
                        position: Int
                    ) {
                        if (PatchProxy.proxy(arrayOf(parent, view, position), this, changeQuickRedirect, false, 6066, arrayOf(ViewGroup::class.java, View::class.java, Int::class.java), Void.TYPE).isSupported) return

                        super.onItemViewAttached(parent, view, position)
                        mMapSavePosition[k] = position
                        resetSkuViews()
                        updateSkuSelection()
                    }

                    // A tag is drawn as selected exactly when its index is the one stored for
                    // group k; a value of -1 or a missing key selects none.
                    override fun isItemSelected(position: Int): Boolean {
                        val result = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 6069, arrayOf(Int::class.java), Boolean::class.java)
                        if (result.isSupported) return result.result as Boolean

                        return mMapSavePosition[k] != null && mMapSavePosition[k] == position
                    }

                    // Runs for each tag on every notifyDataChanged, so each refresh costs one scan
                    // of all skus per tag.
                    override fun isItemEnabled(position: Int): Boolean {
                        val result = PatchProxy.proxy(arrayOf(position), this, changeQuickRedirect, false, 6068, arrayOf(Int::class.java), Boolean::class.java)
                        if (result.isSupported) return result.result as Boolean

                        //判断选中该值后的属性组合是否在sku中存在，存在则可点击
                        return isSpecValueAvailable(k, position)
                    }

                    override fun createView(
                        parent: ViewGroup,
                        position: Int,
                        t: SpecsValueBean
                    ): View {
                        val result = PatchProxy.proxy(
                            arrayOf(
                                parent,
                                position,
                                t
                            ),
                            this,
                            changeQuickRedirect,
                            false,
                            6065,
                            arrayOf(ViewGroup::class.java, Int::class.java, SpecsValueBean::class.java),
                            View::class.java
                        )
                        if (result.isSupported) return result.result as View

                        // Each tag shows its value name. Except in the size group, it also shows
                        // the value's first image when one exists.
                        val v = LayoutInflater.from(context)
                            .inflate(R.layout.goods_item_sku_color, parent, false)
                        val tvColor = v.findViewById<TextView>(R.id.goods_tv_color)
                        val ivImg = v.findViewById<GImageView>(R.id.iv_color)
                        tvColor.text = t.name
                        if (t.subName != "尺码" && t.img != null && t.img.isNotEmpty()) {
                            ivImg.visibility = View.VISIBLE
                            ivImg.load(t.img[0])
                        } else {
                            ivImg.visibility = View.GONE
                        }
                        return v
                    }
                }
                // The adapter is kept in skuAdapters so that a change in any row can redraw this
                // one.
                flowLayout.adapter = adapter
                skuAdapters.add(adapter)
                llSkuContainer.addView(child)
            }
        }
        // The button layout depends on isOk and isOnsale. Without isOk, a flash-sale item gets a
        // single grab-now button that leads to order confirmation, and other items get add-to-cart
        // plus buy-now. With isOk, one button is shown, labelled grab-now or confirm, and
        // CartOrBuyClickListener picks its action from clickCart.
        if (!isOk) {
            if (isOnsale) {
                tvCart.setBackgroundResource(R.drawable.rect_solid_ff6a45_r1)
                tvCart.text = "立即抢购"
                tvBuy.visibility = View.GONE
                tvCart.setOnClickListener(OrderConfirmClickListener(this, it))

            } else {
                tvCart.text = "加入购物车"
                tvBuy.text = "立即购买"
                tvCart.setBackgroundResource(R.drawable.rect_solid_1a1b1f_r1)
                tvCart.setOnClickListener(AddCartClickListener(this, it))
                tvBuy.setOnClickListener(OrderBuyClickListener(this, it))
            }
        } else {
            if (isOnsale) {
                tvCart.text = "立即抢购"
                tvCart.setBackgroundResource(R.drawable.rect_solid_ff6a45_r1)
            } else {
                tvCart.text = "确认"
                tvCart.setBackgroundResource(R.drawable.rect_solid_1a1b1f_r1)
            }

            tvBuy.visibility = View.GONE
            tvCart.setOnClickListener(CartOrBuyClickListener(this, it))
        }
    }

    /**
     * 判断当前规格值是否可选中，可选中为True，不可选中为False
     */
    private fun isSpecValueAvailable(
        specKey: String,
        position: Int
    ): Boolean {
        val result = PatchProxy.proxy(arrayOf(specKey, position), this, changeQuickRedirect, false, 6035, arrayOf(String::class.java, Int::class.java), Boolean::class.java)
        if (result.isSupported) return result.result as Boolean

        // Builds the current choice, skipping groups set to -1, then puts the candidate value for
        // specKey on top of it, replacing that group's own choice. A missing spec map or group
        // makes the !! operators throw.
        selectedSpecIds.clear()
        for ((key, value) in mMapSavePosition) {
            if (value != -1) {
                selectedSpecIds[key] =
                    detailsBean.specs?.get(key)
                        ?.value!![value].id
            }
        }
        selectedSpecIds[specKey] = detailsBean.specs?.get(specKey)!!.value[position].id
        if (selectedSpecIds.isEmpty()) return true
        val skuInfo = detailsBean.sku
        // The choice becomes one string of key+id pairs in map order. Each sku's attr values for
        // the same keys are joined the same way, and equal strings mean that sku holds this
        // combination. Example: choice {c: 10, s: 21} gives "c10s21"; a sku with attr c=10 and
        // s=21 matches whatever its other keys are, while one with s=22 does not.
        val wanted = StringBuilder()
        for (key in selectedSpecIds.keys) {
            wanted.append(key).append(selectedSpecIds[key])
        }
        if (skuInfo != null) {
            for (skuBean in skuInfo) {
                val sb = StringBuilder()
                for (key in selectedSpecIds.keys) {
                    // A key missing from attr appends the text "null" to the sku's string.
                    val attrValue = skuBean.attr.get(key)
                    sb.append(key).append(attrValue)
                }
                //这个组合可以点击
                if (sb.toString() == wanted.toString()) {
                    return true
                }
            }
        }
        // No sku, or no sku list at all, holds the combination, so the tag is drawn disabled.
        return false
    }

    private fun updateMinPrice(s: String) {
        if (PatchProxy.proxy(arrayOf(s), this, changeQuickRedirect, false, 6037, arrayOf(String::class.java), Void.TYPE).isSupported) return

        // Shows s as the single price and posts it on "goods_sku_price". Outside flash sales with
        // a positive commission, it also shows and posts s times commission to two decimals:
        // "12.50" at 0.1 gives "¥1.25". In that branch s must parse as a float, so "" or "--"
        // throws NumberFormatException.
        tvMinPrice.text = s
        if (!isOnsale && commission > 0) {
            llOwner.visibility = View.VISIBLE
            val money = s.toFloat() * commission
            tvOwnerPrice.text = SpannableString("¥" + String.format("%.2f", money))
            LiveEventBus.get<Any>("goods_sku_price")
                .post(PriceBean(s, String.format("%.2f", money)))
        } else {
            llOwner.visibility = View.GONE
            LiveEventBus.get<Any>("goods_sku_price").post(PriceBean(s, ""))
        }
    }

    /**
     * 更新全部不可点击的状态
     */
    fun resetSkuViews() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6033, arrayOf(), Void.TYPE).isSupported) return
        // Empties the supplier cards so that updateSkuSelection can refill them, recomputes the
        // price for the current choice, then asks each spec row to redraw. The redraw re-runs
        // isItemSelected and isItemEnabled for every tag.
        items.clear()
        adapter.notifyDataSetChanged()
        updatePriceRange()
        skuAdapters.forEach { adapter -> adapter.notifyDataChanged() }

    }

    /**
     * Shows the price span of every sku that matches the current partial choice: the lowest
     * min_price and the highest max_price among them. With nothing chosen, it shows the
     * goods-level price and max_price instead.
     */
    private fun updatePriceRange() {
        if(PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6036, arrayOf(), Void.TYPE).isSupported) return

        selectedSpecIds.clear()
        keyList.clear()
        for (key in mMapSavePosition.keys) {
            val position = mMapSavePosition[key]
            if (position != -1) {
                selectedSpecIds[key] =
                    detailsBean.specs?.get(key)?.value!![position!!].id
            }
        }

        // Starting value. When a choice matches no sku, both stay "-1", compare equal and are
        // passed to updateMinPrice.
        var minPrice = "-1"
        var maxPrice = "-1"
        if (selectedSpecIds.isEmpty()) {
            minPrice = detailsBean.price
            maxPrice = detailsBean.max_price
        } else {
            val minTemp = arrayListOf<SkuBean>()
            val maxTemp = arrayListOf<SkuBean>()
            val wanted = StringBuilder()
            for (key in selectedSpecIds.keys) {
                wanted.append(key).append(selectedSpecIds[key])
            }
            val skuInfo = detailsBean.sku
            if (skuInfo != null) {
                for (skuBean in skuInfo) {
                    val sb = StringBuilder()
                    for (key in selectedSpecIds.keys) {
                        val attrValue = skuBean.attr.get(key)
                        sb.append(key).append(attrValue)
                    }
                    //这个组合可以点击
                    if (sb.toString() == wanted.toString()) {
                        minTemp.add(skuBean)
                        maxTemp.add(skuBean)
                    }
                }
            }
            // MinPriceComparator sorts ascending and MaxPriceComparator descending, so index 0 of
            // each list is the extreme. Example: skus (min 8, max 20) and (min 10, max 15) give 8
            // and 20. A null min_price or max_price becomes "" here.
            if (minTemp.isNotEmpty()) {
                Collections.sort(minTemp, MinPriceComparator())
                Collections.sort(maxTemp, MaxPriceComparator())
                val min = minTemp[0]
                val max = maxTemp[0]
                minPrice = min.min_price ?: ""
                maxPrice = max.max_price ?: ""
            }
        }

        // Equal ends go through updateMinPrice, which also refreshes the earnings row and posts
        // the price. A real range only sets the two text views and leaves the earnings row as it
        // was.
        if (minPrice == maxPrice) {
            llMaxPrice.visibility = View.GONE
            updateMinPrice(minPrice)
        } else {
            tvMinPrice.text = minPrice
            tvMaxPrice.text = maxPrice
            llMaxPrice.visibility = View.VISIBLE
        }
    }

    /**
     * Rebuilds everything that follows from the current choice: the hint, skuChooseBean and, once
     * every spec group has an entry, the matching sku, the visible sections and the supplier
     * cards. It ends by swapping the header image for the chosen color's picture.
     */
    private fun updateSkuSelection() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6034, arrayOf(), Void.TYPE).isSupported) return

        // The hint collects the chosen value names in spec order after "已选 " (selected), and
        // specIds collects their ids. Ids 10 and 21 give "10,21,", and the trailing comma is cut
        // to give "10,21".
        var hint = StringBuilder("已选 ")
        var specIds = StringBuilder()
        var colorSpecKey = ""
        if (detailsBean.specs != null) {
            detailsBean.specs?.forEach { (k, v) ->
                if (mMapSavePosition.containsKey(k)) {
                    if (mMapSavePosition[k] != -1) {
                        hint.append(v.value[mMapSavePosition[k]!!].name).append(" ")
                        specIds.append(v.value[mMapSavePosition[k]!!].id).append(",")
                    }
                }
                if (v.name == "颜色" || v.name == "配色") {
                    colorSpecKey = k ?: ""
                }
            }
        }
        skuChooseBean.hint = hint.toString()
        val spec = specIds.toString()
        // With nothing chosen, spec stays empty and skuChooseBean.specIds keeps its previous
        // value.
        if (!TextUtils.isEmpty(spec)) skuChooseBean.specIds = spec.substring(0, spec.length - 1)
        skuChooseBean.chooseMap = mMapSavePosition
        // A hint that is only "已选" means nothing is chosen, so a prompt to choose color scheme and
        // size is shown instead.
        tvHint.text = if (hint.trim().toString() == "已选") {
            "选择 配色和尺码"
        } else {
            hint.toString()
        }

        // A key count equal to the spec group count is treated as a complete choice, and only then
        // is a sku looked up.
        if (mMapSavePosition.size == detailsBean.specs?.size) {
            selectedSpecIds.clear()
            for (key in mMapSavePosition.keys) {
                val position = mMapSavePosition[key]
                if (position != -1) {
                    selectedSpecIds[key] =
                        detailsBean.specs?.get(key)?.value!![position!!].id
                }
            }

            val skuInfo = detailsBean.sku
            val wanted = StringBuilder()
            for (key in selectedSpecIds.keys) {
                wanted.append(key).append(selectedSpecIds.get(key))
            }
            // The block below runs for each sku whose attrs for the chosen keys match, using the
            // same key+id string as isSpecValueAvailable.
            skuInfo?.run {
                if (isNotEmpty()) {
                    forEach {
                        val sb = StringBuilder()
                        for (key in selectedSpecIds.keys) {
                            val attrValue = it.attr.get(key)
                            sb.append(key).append(attrValue)
                        }
                        //这个组合可以点击
                        if (sb.toString() == wanted.toString()) {
                            skuChooseBean.sales_sku_id = it.sales_sku_id
                            skuChooseBean.isGo = true
                            // Pick mode hides both the supplier row and ll_nums. Flash sales show
                            // ll_nums only. Other goods show both.
                            if (isPick) {
                                llSkuShop.visibility = View.GONE
                                ll_nums.visibility = View.GONE
                            } else if (isOnsale) {
                                llSkuShop.visibility = View.GONE
                                ll_nums.visibility = View.VISIBLE
                            } else {
                                llSkuShop.visibility = View.VISIBLE
                                ll_nums.visibility = View.VISIBLE
                            }
                            // Suppliers are copied into new SkuGoodShopBean cards for the
                            // horizontal list. The one flagged selected sets the price, supplyId,
                            // skuChooseBean.supplierId and maxNum, and resets the quantity to 1
                            // with the minus greyed. The plus is greyed too when the stock or the
                            // limit is 1.
                            if (it.supply.isNotEmpty()) {
                                num = 1
                                // Hides the max row; updateMinPrice for the selected supplier then
                                // shows a single price.
                                llMaxPrice.visibility = View.GONE
                                val beans = mutableListOf<SkuGoodShopBean>()
                                it.supply.forEach {
                                    if (it.selected != null && it.selected!!) {
                                        updateMinPrice(it.supply_price ?: "")
                                        supplyId = it.supply_id ?: ""
                                        skuChooseBean.supplierId = it.supply_id

                                        maxNum = it.supply_stock?.toInt() ?: 0
                                        tvSub.setTextColor(resources.getColor(R.color.color_dde0ea))
                                        num = 1
                                        tvNum.text = num.toString()

                                        if (maxNum == 1 || canBuyNum == 1) {
                                            tvAdd.setTextColor(resources.getColor(R.color.color_dde0ea))
                                        } else {
                                            tvAdd.setTextColor(resources.getColor(R.color.color_181818))
                                        }
                                    }
                                    // Notice handling runs once per supplier, and the second block
                                    // rewrites what the first one set. The line therefore ends in
                                    // the state chosen for the last supplier: in flash sales, its
                                    // notice when present; otherwise its notice only when that
                                    // supplier is the selected one.
                                    if (isOnsale && !TextUtils.isEmpty(it.supply_notice)) {
                                        requireView().findViewById<TextView>(R.id.tv_notice)
                                            .apply {
                                                text = it.supply_notice
                                            }
                                        requireView().findViewById<TextView>(R.id.tv_notice)
                                            .apply {
                                                visibility = View.VISIBLE
                                            }
                                    } else {
                                        requireView().findViewById<TextView>(R.id.tv_notice)
                                            .apply {
                                                visibility = View.GONE
                                            }
                                    }
                                    if (isOnsale) {
                                        if (!TextUtils.isEmpty(it.supply_notice)) {
                                            requireView().findViewById<TextView>(R.id.tv_notice).text =
                                                it.supply_notice
                                            requireView().findViewById<TextView>(R.id.tv_notice).visibility =
                                                View.VISIBLE
                                        } else {
                                            requireView().findViewById<TextView>(R.id.tv_notice).visibility =
                                                View.GONE
                                        }
                                    } else {
                                        //非抢购
                                        if (!TextUtils.isEmpty(it.supply_notice) && it.selected == true) {
                                            requireView().findViewById<TextView>(R.id.tv_notice).text =
                                                it.supply_notice
                                            requireView().findViewById<TextView>(R.id.tv_notice).visibility =
                                                View.VISIBLE
                                        } else {
                                            requireView().findViewById<TextView>(R.id.tv_notice).visibility =
                                                View.GONE
                                        }
                                    }

                                    beans.add(
                                        SkuGoodShopBean(
                                            it.supply_id,
                                            it.supply_name,
                                            it.supply_price,
                                            it.supply_stock,
                                            it.selected, it.supply_notice
                                        )
                                    )
                                }
                                // Relies on resetSkuViews having emptied items beforehand;
                                // otherwise the cards pile up.
                                items.addAll(beans)
                                adapter.notifyDataSetChanged()
                            } else {
                                // A matched sku without suppliers hides both the supplier row and
                                // ll_nums.
                                llSkuShop.visibility = View.GONE
                                ll_nums.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            // Listeners of "goods_choose" receive the same instance after every change. isGo is
            // set to true on a match and to false while the choice is incomplete.
            LiveEventBus.get<Any>("goods_choose").post(skuChooseBean)
        } else {
            skuChooseBean.isGo = false
            LiveEventBus.get<Any>("goods_choose").post(skuChooseBean)
        }

        //改变图片
        if (mMapSavePosition.containsKey(colorSpecKey) && mMapSavePosition[colorSpecKey] != -1) {
            val position = mMapSavePosition[colorSpecKey]
            val imgUrl = detailsBean.specs?.get(colorSpecKey)?.value!![position!!].run {
                if (img.isEmpty()) {
                    this@GoodsSkuDialogFragment.imgUrl
                } else {
                    img[0]
                }
            }
            Glide.with(this@GoodsSkuDialogFragment).load(imgUrl).into(image)
            LiveEventBus.get<Any>("goods_sku_header_img").post(imgUrl)
        }
    }

    /**
     * Sorts ascending by market_price parsed as a float. A value that does not parse throws
     * NumberFormatException.
     */
    class MarketPriceComparator : Comparator<SkuBean> {
        override fun compare(
            o1: SkuBean,
            o2: SkuBean
        ): Int {
            val result = PatchProxy.proxy(arrayOf(o1, o2), this, changeQuickRedirect, false, 6043, arrayOf(SkuBean::class.java, SkuBean::class.java), Int::class.java)
            if (result.isSupported) return result.result as Int

            val num1 = o1.market_price.toFloat()
            val num2 = o2.market_price.toFloat()
            return java.lang.Float.compare(num1, num2)
        }
    }

    /**
     * Sorts ascending by min_price, with null counted as 0, so with positive prices such a sku
     * sorts first.
     */
    class MinPriceComparator : Comparator<SkuBean> {
        override fun compare(
            o1: SkuBean,
            o2: SkuBean
        ): Int {
            val result = PatchProxy.proxy(arrayOf(o1, o2), this, changeQuickRedirect, false, 6042, arrayOf(SkuBean::class.java, SkuBean::class.java), Int::class.java)
            if (result.isSupported) return result.result as Int

            val num1 = o1.min_price?.toFloat() ?: 0f
            val num2 = o2.min_price?.toFloat() ?: 0f
            return java.lang.Float.compare(num1, num2)
        }
    }

    /**
     * The arguments are swapped in the compare call, which gives a descending order by max_price,
     * so the highest comes first. Null counts as 0.
     */
    class MaxPriceComparator : Comparator<SkuBean> {
        override fun compare(
            o1: SkuBean,
            o2: SkuBean
        ): Int {
            val result = PatchProxy.proxy(arrayOf(o1, o2), this, changeQuickRedirect, false, 6041, arrayOf(SkuBean::class.java, SkuBean::class.java), Int::class.java)
            if (result.isSupported) return result.result as Int

            val num1 = o1.max_price?.toFloat() ?: 0f
            val num2 = o2.max_price?.toFloat() ?: 0f
            return java.lang.Float.compare(num2, num1)
        }
    }

    /** Ascending by price, so the best promotion comes first; a null price counts as 0. */
    class PromotionComparator : Comparator<BestPromotionModel> {
        override fun compare(o1: BestPromotionModel, o2: BestPromotionModel): Int =
            java.lang.Float.compare(o1.price?.toFloat() ?: 0f, o2.price?.toFloat() ?: 0f)
    }

    /**
     * Cancels any Glide load into the header image, so that a late result is not delivered to a
     * closed dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (PatchProxy.proxy(arrayOf(dialog), this, changeQuickRedirect, false, 6038, arrayOf(DialogInterface::class.java), Void.TYPE).isSupported) return

        super.onDismiss(dialog)
        Glide.with(this).clear(image)
    }

    /**
     * Plain accessors for the dialog's state; the nested listeners read several of them when
     * clicked. Every field that bindView reads from the arguments is overwritten there.
     */
    fun isOnsale(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5995, arrayOf(), Boolean::class.java)
        if (result.isSupported) return result.result as Boolean

        return isOnsale
    }

    fun setOnsale(onsale: Boolean) {
        // PatchProxy receives the boolean as the byte 1 or 0; the same holds in the other boolean
        // setters.
        if (PatchProxy.proxy(arrayOf((if (onsale) 1 else 0).toByte()), this, changeQuickRedirect, false, 5996, arrayOf(Boolean::class.java), Void.TYPE).isSupported) return

        isOnsale = onsale
    }

    fun isPick(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5997, arrayOf(), Boolean::class.java)
        if (result.isSupported) return result.result as Boolean

        return isPick
    }

    fun setPick(pick: Boolean) {
        if (PatchProxy.proxy(arrayOf((if (pick) 1 else 0).toByte()), this, changeQuickRedirect, false, 5998, arrayOf(Boolean::class.java), Void.TYPE).isSupported) return

        isPick = pick
    }

    fun getType(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6001, arrayOf(), Int::class.java)
        if (result.isSupported) return result.result as Int

        return type
    }

    fun setType(type: Int) {
        if (PatchProxy.proxy(arrayOf(type), this, changeQuickRedirect, false, 6002, arrayOf(Int::class.java), Void.TYPE).isSupported) return

        this.type = type
    }

    fun getCartId(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6003, arrayOf(), String::class.java)
        if (result.isSupported) return result.result as String

        return cartId
    }

    fun setCartId(cartId: String) {
        if (PatchProxy.proxy(arrayOf(cartId), this, changeQuickRedirect, false, 6004, arrayOf(String::class.java), Void.TYPE).isSupported) return

        this.cartId = cartId
    }

    fun isOk(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6005, arrayOf(), Boolean::class.java)
        if (result.isSupported) return result.result as Boolean

        return isOk
    }

    fun setOk(ok: Boolean) {
        if (PatchProxy.proxy(arrayOf((if (ok) 1 else 0).toByte()), this, changeQuickRedirect, false, 6006, arrayOf(Boolean::class.java), Void.TYPE).isSupported) return

        isOk = ok
    }

    fun isClickCart(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6007, arrayOf(), Boolean::class.java)
        if (result.isSupported) return result.result as Boolean

        return clickCart
    }

    fun setClickCart(clickCart: Boolean) {
        if (PatchProxy.proxy(arrayOf((if (clickCart) 1 else 0).toByte()), this, changeQuickRedirect, false, 6008, arrayOf(Boolean::class.java), Void.TYPE).isSupported) return

        this.clickCart = clickCart
    }

    fun getCommission(): Float {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6009, arrayOf(), Float::class.java)
        if (result.isSupported) return result.result as Float

        return commission
    }

    fun setCommission(commission: Float) {
        if (PatchProxy.proxy(arrayOf(commission), this, changeQuickRedirect, false, 6010, arrayOf(Float::class.java), Void.TYPE).isSupported) return

        this.commission = commission
    }

    fun getOnsaleId(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6011, arrayOf(), String::class.java)
        if (result.isSupported) return result.result as String

        return onsaleId
    }

    fun setOnsaleId(onsaleId: String) {
        if (PatchProxy.proxy(arrayOf(onsaleId), this, changeQuickRedirect, false, 6012, arrayOf(String::class.java), Void.TYPE).isSupported) return

        this.onsaleId = onsaleId
    }

    fun getSource(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6013, arrayOf(), String::class.java)
        if (result.isSupported) return result.result as String

        return source
    }

    fun setSource(source: String) {
        if (PatchProxy.proxy(arrayOf(source), this, changeQuickRedirect, false, 6014, arrayOf(String::class.java), Void.TYPE).isSupported) return

        this.source = source
    }

    fun getCanBuyNum(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6023, arrayOf(), Int::class.java)
        if (result.isSupported) return result.result as Int

        return canBuyNum
    }

    fun setCanBuyNum(canBuyNum: Int) {
        if (PatchProxy.proxy(arrayOf(canBuyNum), this, changeQuickRedirect, false, 6024, arrayOf(Int::class.java), Void.TYPE).isSupported) return

        this.canBuyNum = canBuyNum
    }

    /**
     * Returns the live instance that the selection code keeps updating, not a snapshot. The
     * listeners read sales_sku_id and supplierId from it at click time.
     */
    fun getSkuChooseBean(): SkuChooseBean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5984, arrayOf(), SkuChooseBean::class.java)
        if (result.isSupported) return result.result as SkuChooseBean

        return this.skuChooseBean
    }

    fun setLimitBuy(limitBuy: String) {
        if (PatchProxy.proxy(arrayOf(limitBuy), this, changeQuickRedirect, false, 6022, arrayOf(String::class.java), Void.TYPE).isSupported) return

        this.limitBuy = limitBuy
    }

    fun getLimitBuy(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6021, arrayOf(), String::class.java)
        if (result.isSupported) return result.result as String

        return limitBuy
    }

    fun setFromBlock(fromBlock: String) {
        if (PatchProxy.proxy(arrayOf(fromBlock), this, changeQuickRedirect, false, 6018, arrayOf(String::class.java), Void.TYPE).isSupported) return

        this.fromBlock = fromBlock
    }

    fun getFromBlock(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6017, arrayOf(), String::class.java)
        if (result.isSupported) return result.result as String

        return fromBlock
    }

    fun setRequestId(requestId: String) {
        if (PatchProxy.proxy(arrayOf(requestId), this, changeQuickRedirect, false, 6016, arrayOf(String::class.java), Void.TYPE).isSupported) return

        this.requestId = requestId
    }

    fun getRequestId(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6015, arrayOf(), String::class.java)
        if (result.isSupported) return result.result as String

        return requestId
    }

    fun setParams(params: String) {
        if (PatchProxy.proxy(arrayOf(params), this, changeQuickRedirect, false, 6020, arrayOf(String::class.java), Void.TYPE).isSupported) return

        this.params = params
    }

    fun getParams(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6019, arrayOf(), String::class.java)
        if (result.isSupported) return result.result as String

        return params
    }

    fun setYpm(ypm: String) {
        if(PatchProxy.proxy(arrayOf(ypm), this, changeQuickRedirect, false, 6026, arrayOf(String::class.java), Void.TYPE).isSupported) return

        this.ypm = ypm
    }

    fun getYpm(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6025, arrayOf(), String::class.java)
        if (result.isSupported) return result.result as String

        return ypm
    }

    fun setSceneType(sceneType: String) {
        if(PatchProxy.proxy(arrayOf(sceneType), this, changeQuickRedirect, false, 6028, arrayOf(String::class.java), Void.TYPE).isSupported) return

        this.sceneType = sceneType
    }

    fun getSceneType(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6027, arrayOf(), String::class.java)
        if (result.isSupported) return result.result as String

        return this.sceneType
    }

    /**
     * maxNum, num and supplyId are also changed by supplier selection and by the stepper, so a
     * value set here lasts only until the next such change.
     */
    fun getMaxNum(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5987, arrayOf(), Int::class.java)
        if (result.isSupported) return result.result as Int

        return maxNum
    }

    fun setMaxNum(maxNum: Int) {
        if (PatchProxy.proxy(arrayOf(maxNum), this, changeQuickRedirect, false, 5988, arrayOf(Int::class.java), Void.TYPE).isSupported) return

        this.maxNum = maxNum
    }

    fun getNum(): Int {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5989, arrayOf(), Int::class.java)
        if (result.isSupported) return result.result as Int

        return num
    }

    fun setNum(num: Int) {
        if (PatchProxy.proxy(arrayOf(num), this, changeQuickRedirect, false, 5990, arrayOf(Int::class.java), Void.TYPE).isSupported) return

        this.num = num
    }

    fun getSupplyId(): String {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5991, arrayOf(), String::class.java)
        if (result.isSupported) return result.result as String

        return supplyId
    }

    fun setSupplyId(supplyId: String) {
        if (PatchProxy.proxy(arrayOf(supplyId), this, changeQuickRedirect, false, 5992, arrayOf(String::class.java), Void.TYPE).isSupported) return

        this.supplyId = supplyId
    }

    fun isAct(): Boolean {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5993, arrayOf(), Boolean::class.java)
        if (result.isSupported) return result.result as Boolean

        return isAct
    }

    fun setAct(act: Boolean) {
        if (PatchProxy.proxy(arrayOf((if (act) 1 else 0).toByte()), this, changeQuickRedirect, false, 5994, arrayOf(Boolean::class.java), Void.TYPE).isSupported) return

        isAct = act
    }

    fun getImgUrl(): String? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5985, arrayOf(), String::class.java)
        if (result.isSupported) return result.result as String?

        return imgUrl
    }


    fun setImgUrl(imgUrl: String?) {
        if (PatchProxy.proxy(arrayOf(imgUrl), this, changeQuickRedirect, false, 5986, arrayOf(String::class.java), Void.TYPE).isSupported) return

        this.imgUrl = imgUrl
    }

    fun getSpecIds(): String? {
        val result = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 5999, arrayOf(), String::class.java)
        if (result.isSupported) return result.result as String?

        return specIds
    }

    fun setSpecIds(specIds: String?) {
        if (PatchProxy.proxy(arrayOf(specIds), this, changeQuickRedirect, false, 6000, arrayOf(String::class.java), Void.TYPE).isSupported) return

        this.specIds = specIds
    }

    /**
     * Bound in bindView; ll_nums is the row that updateSkuSelection shows or hides together with
     * llSkuShop.
     */
    private lateinit var ll_nums: LinearLayout
    /**
     * Assigned only inside the arguments block of bindView; the listeners call requestAddCart on
     * it.
     */
    private lateinit var goodsDetailViewModel: GoodsDetailViewModel

  /**
   * Add-to-cart for regular goods. It needs a complete choice, then a logged-in user; without
   * login it opens the login route and stops. Then it logs a tracking event and asks the ViewModel
   * to add num items of the chosen sku from supplyId. The addCarData observer closes the dialog on
   * success.
   */
  class AddCartClickListener(private val fragment: GoodsSkuDialogFragment, private val bean: GoodsSkuBean) : View.OnClickListener {
    override fun onClick(view: View) {
      // With no spec map, specs?.size is null, which never equals an Int, so the toast asking to
      // choose color and size is shown.
      if (fragment.mMapSavePosition.size != bean.specs?.size) {
        ToastUtil.show("请选择颜色和尺码")
        return
      }
      if (!ARouter.getInstance().navigation(IUserService::class.java).isLogin()) {
        ARouter.getInstance().build("/login/login").navigation()
        return
      }
      // Tracking code: the dialog's ypm, then "_", then the add-cart block id.
      val ypm = fragment.ypm + "_" + YpmBlock.addCart()
      fun addToCart() {
        //上报加入购物车点位
        YaoLog.post("yao://theyaoapp.com/goods/goodsDetail?id=${bean?.sales_goods_id}#{\"from\":\"goodsDetail\",\"block\":\"addCart\",\"ypm\":\"${ypm}\",\"request_id\":\"${fragment.getRequestId()}\",\"id\":\"${bean?.sales_goods_id}\",\"sku_id\":\"${fragment.getSkuChooseBean().sales_sku_id}\",\"supplier_id\":\"${fragment.getSkuChooseBean().supplierId}\",\"scene_type\":\"${fragment.getSceneType()}\"}")
        // A missing sku id is sent as an empty string, and the quantity is sent as text.
        fragment.goodsDetailViewModel.requestAddCart(
            bean.sales_goods_id, fragment.getSkuChooseBean().sales_sku_id ?: "", fragment.num.toString(), fragment.getSupplyId(), fragment.getCartId(), ypm
        )
      }
      addToCart()
    }
  }

  /**
   * Flash-sale grab-now button. After a complete choice it logs a visit event and opens order
   * confirmation with the quantity, sku, supplier and context. No login check runs here, the
   * dialog stays open, and ypm is passed without a block suffix.
   */
  class OrderConfirmClickListener(private val fragment: GoodsSkuDialogFragment, private val bean: GoodsSkuBean) : View.OnClickListener {

    override fun onClick(view: View) {
      val skuSize = fragment.mMapSavePosition.size
      val beanSize = bean?.specs?.size
      if (skuSize == beanSize) {

        YaoLog.post("yao://theyaoapp.com/goods/goodsDetail?id=${bean?.sales_goods_id}&ypm=goodsDetail.buy&request_id=${fragment.getRequestId()}&from_block=${fragment.getFromBlock()}")
        ARouter.getInstance().build("/order/orderConfirm").withBoolean("to_next", false).withString("request_id", fragment.getRequestId())
            .withString("from_block", fragment.getFromBlock()).withString("params", fragment.getParams()).withString("ypm", fragment.ypm)
            .withString("scene_type", fragment.getSceneType()).withInt("goods_num", fragment.num).withString("source", fragment.getSource())
            .withString("id", bean?.sales_goods_id).withString("sku_id", fragment.getSkuChooseBean().sales_sku_id).withString("supplierId", fragment.getSkuChooseBean().supplierId)
            .withBoolean("isOnsale", fragment.isOnsale()).navigation()
      } else {
        ToastUtil.show("请选择颜色和尺码")
      }

    }
  }

  /**
   * Single button used when isOk is set, with clickCart picking the path. One path adds to the
   * cart after a login check, as AddCartClickListener does. The other closes the dialog and opens
   * order confirmation with the order-buy tracking code.
   */
  class CartOrBuyClickListener(private val fragment: GoodsSkuDialogFragment, private val bean: GoodsSkuBean) : View.OnClickListener {
    override fun onClick(view: View) {
      val skuSize = fragment.mMapSavePosition.size
      val beanSize = bean.specs?.size
      if (skuSize == beanSize) {
        if (fragment.isClickCart()) {

          if (!ARouter.getInstance().navigation(IUserService::class.java).isLogin()) {
            ARouter.getInstance().build("/login/login").navigation()
            return
          }
          val ypm = fragment.ypm + "_" + YpmBlock.addCart()
          YaoLog.post("yao://theyaoapp.com/goods/goodsDetail?id=${bean?.sales_goods_id}#{\"from\":\"goodsDetail\",\"block\":\"addCart\",\"ypm\":\"${ypm}\",\"request_id\":\"${fragment.getRequestId()}\",\"id\":\"${bean?.sales_goods_id}\",\"sku_id\":\"${fragment.getSkuChooseBean().sales_sku_id}\",\"supplier_id\":\"${fragment.getSkuChooseBean().supplierId}\",\"scene_type\":\"${fragment.getSceneType()}\"}")
          fragment.goodsDetailViewModel.requestAddCart(bean.sales_goods_id, fragment.getSkuChooseBean().sales_sku_id ?: "", fragment.num.toString(), fragment.getSupplyId(), fragment.getCartId(), ypm)

        } else {
          // The fields read below are plain properties, so they stay readable after dismiss and
          // the navigation still gets them.
          fragment.dismiss()
          val ypm = fragment.ypm + "_" + YpmBlock.orderBuy()
          YaoLog.post("yao://theyaoapp.com/goods/goodsDetail?id=${bean?.sales_goods_id}#{\"from\":\"goodsDetail\",\"block\":\"orderBuy\",\"ypm\":\"${ypm}\",\"request_id\":\"${fragment.getRequestId()}\",\"id\":\"${bean?.sales_goods_id}\",\"sku_id\":\"${fragment.getSkuChooseBean().sales_sku_id}\",\"supplier_id\":\"${fragment.getSkuChooseBean().supplierId}\",\"scene_type\":\"${fragment.getSceneType()}\"}")
          ARouter.getInstance().build("/order/orderConfirm").withBoolean("to_next", false).withString("ypm", ypm).withString("request_id", fragment.getRequestId()).withString("from_block", fragment.getFromBlock())
              .withString("params", fragment.getParams()).withInt("goods_num", fragment.num).withString("scene_type", fragment.getSceneType()).withString("id", bean?.sales_goods_id)
              .withString("sku_id", fragment.getSkuChooseBean().sales_sku_id).withString("supplierId", fragment.getSkuChooseBean().supplierId).withBoolean("isOnsale", fragment.isOnsale()).withString(
                  "source", fragment.getSource()
              ).navigation()
        }
      } else {
        ToastUtil.show("请选择颜色和尺码")
      }

    }
  }

  /**
   * Close button; it only dismisses the dialog.
   */
  class DismissClickListener(private val fragment: GoodsSkuDialogFragment) : View.OnClickListener {
    override fun onClick(it: View) {
      fragment.dismiss()
    }
  }

  /**
   * Buy-now for regular goods. After a complete choice it logs the order-buy event, closes the
   * dialog and opens order confirmation with the quantity, sku, supplier and context. No login
   * check runs here.
   */
  class OrderBuyClickListener(private val fragment: GoodsSkuDialogFragment, private val bean: GoodsSkuBean) : View.OnClickListener {
    override fun onClick(view: View) {
      val skuSize = fragment.mMapSavePosition.size
      val beanSize = bean.specs?.size
      if (skuSize == beanSize) {
        val ypm = fragment.ypm + "_" + YpmBlock.orderBuy()
        fun orderBuyNow() {
          //商详页点击立即购买点位 /order/orderConfirm
          YaoLog.post("yao://theyaoapp.com/goods/goodsDetail?id=${bean?.sales_goods_id}#{\"from\":\"goodsDetail\",\"block\":\"orderBuy\",\"ypm\":\"${ypm}\",\"request_id\":\"${fragment.getRequestId()}\",\"id\":\"${bean?.sales_goods_id}\",\"sku_id\":\"${fragment.getSkuChooseBean().sales_sku_id}\",\"supplier_id\":\"${fragment.getSkuChooseBean().supplierId}\",\"scene_type\":\"${fragment.getSceneType()}\"}")
          fragment.dismiss()
          ARouter.getInstance().build("/order/orderConfirm").withBoolean("to_next", false).withString("request_id", fragment.getRequestId())
              .withString("from_block", fragment.getFromBlock()).withString("params", fragment.getParams()).withString("ypm", ypm)
              .withString("scene_type", fragment.getSceneType()).withInt("goods_num", fragment.num).withString("id", bean?.sales_goods_id)
              .withString("sku_id", fragment.getSkuChooseBean().sales_sku_id).withString("supplierId", fragment.getSkuChooseBean().supplierId).withBoolean("isOnsale", fragment.isOnsale())
              .withString("source", fragment.getSource()).navigation()
        }
        orderBuyNow()
      } else {
        ToastUtil.show("请选择颜色和尺码")
      }

    }

  }
}
