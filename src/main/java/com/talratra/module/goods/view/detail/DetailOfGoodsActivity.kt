package com.talratra.module.goods.view.detail

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Path
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.common.base.utils.SizeUtils
import com.common.base.util.ToastUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.log.YaoLog
import common.base.model.event.AddCartEvent as CartSuccessBean
import com.common.yao.utils.ShareUtils as ShareHelper
import com.common.yao.view.base.YaoActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailsBean
import com.talratra.module.goods.bean.GoodsItemBean
import com.talratra.module.goods.bean.Header
import com.talratra.module.goods.bean.HeaderService
import com.talratra.module.goods.bean.SkuChooseBean
import common.module.goods.detail.bean.CategoryBean as TitleBean
import com.talratra.module.goods.view.detail.adapter.HeaderViewBinder as GoodsHeaderBinder
import com.talratra.module.goods.view.detail.adapter.HeaderServiceViewBinder as GoodsHeaderServiceBinder
import com.talratra.module.goods.view.detail.adapter.ImageViewBinder as GoodsItemBinder
import com.talratra.module.goods.view.detail.adapter.TextViewBinder as GoodsTextItemBinder
import com.talratra.module.goods.view.detail.adapter.CategoryViewBinder as TitleBinder
import com.talratra.module.goods.view.detail.viewmodel.GoodsDetailViewModel
import com.talratra.module.goods.view.detail.widget.CouponDialogFragment
import com.talratra.module.goods.view.detail.widget.ActDialogFragment as PromotionDialogFragment
import com.talratra.module.goods.view.detail.widget.PurchaseNotesDialogFragment as PurchaseNoticeDialogFragment
import com.talratra.module.goods.view.detail.widget.ServiceDialogFragment
import com.talratra.module.goods.view.detail.widget.GoodsSkuDialogFragmentV170 as SkuDialogFragment

import java.io.Serializable

import kotlinx.android.synthetic.main.goods_activity_detail.*

import com.drakeet.multitype.MultiTypeAdapter

/**
 * Description:商品详情
 */
@Route(path = "/goods/goodsDetail", name = "商品详情页")
class DetailOfGoodsActivity : YaoActivity<GoodsDetailViewModel>() {


    @JvmField
    @Autowired(name = "is_activity")
    var isActivity = 0

    @JvmField
    @Autowired(name = "id")
    var goodsId: String? = null

    private lateinit var adapter: MultiTypeAdapter
    private lateinit var items: MutableList<Any>

    private fun showSkuDialog() {
        val dialog = SkuDialogFragment()
        dialog.arguments = Bundle().apply {
            putString("id", goodDetail?.id)
            // Throws if img is a non-null empty list, because get(0) is called on it without a
            // bounds check.
            putString("img", goodDetail?.img?.get(0))
            putBoolean("isAct", isActivity == 1)
            // specIds is passed only when a choice already exists, so the dialog can preselect the
            // previous SKU.
            if (skuChooseBean != null) putString("specIds", skuChooseBean?.specIds)
        }
        dialog.show(supportFragmentManager)
    }

    private var goodDetail: GoodsDetailsBean? = null
    private var skuChooseBean: SkuChooseBean? = null
    /**
     * Set from the SKU choice event. It is true only once a SKU has been picked that allows direct
     * ordering; the buy button checks it before navigating to order confirm.
     */
    private var isGo = false
    private val alphaHeight = SizeUtils.dp2px(200).toFloat()

    /**
     * Starts at -1 and is set from end_time only for activity items. A value of 0 means the
     * activity has ended, and the buy button and the "choose" handler then refuse to proceed.
     */
    var actType = -1
    /**
     * Copied from the detail only for activity items. It is left at 0 for normal items, but the
     * stock check is reached only when isActivity == 1.
     */
    var stock = 0

    var supplierId: String? = ""

    override fun getLayoutId(): Int = R.layout.goods_activity_detail

    override fun createViewModel(): BaseViewModel =
            ViewModelProviders.of(this).get(GoodsDetailViewModel::class.java)

    override fun isUseDefaultToolbar(): Boolean = false

    @SuppressLint("SetTextI18n")
    override fun initView() {
        goods_detail_rv.layoutManager = LinearLayoutManager(
            this@DetailOfGoodsActivity, RecyclerView.VERTICAL, false
        )

        adapter = MultiTypeAdapter().apply {
            register(Header::class.java, GoodsHeaderBinder(this@DetailOfGoodsActivity) { type, item ->
                when (type) {
                    "choose" -> {
                        // Clicks that arrive before the detail has loaded are ignored, because the
                        // dialog needs goodDetail.id.
                        if (goodDetail == null)return@GoodsHeaderBinder
                        YaoLog.post("app://shop.example/goods/goodsDetail?id=$goodsId&ypm=goodsDetail.sku")
                        // Activity items check the ended and sold-out states before the dialog
                        // opens. Normal items open the dialog directly.
                        if (isActivity == 1) {
                            if (actType == 0) {
                                ToastUtils.show("活动已结束")
                                return@GoodsHeaderBinder
                            }
                            if (stock == 0) {
                                ToastUtils.show("商品已抢完")
                                return@GoodsHeaderBinder
                            }
                            showSkuDialog()
                            return@GoodsHeaderBinder
                        }
                        showSkuDialog()
                    }
                    else -> {

                    }
                }
            })
            register(HeaderService::class.java,
                    GoodsHeaderServiceBinder(this@DetailOfGoodsActivity) { type, item ->
                        when (type) {
                            "coupon" -> {
                                YaoLog.post("app://shop.example/goods/goodsDetail?id=$goodsId&ypm=goodsDetail.coupon")
                                val fragment = CouponDialogFragment()
                                val bundle = Bundle()
                                bundle.putString("id", goodsId)
                                fragment.arguments = bundle
                                fragment.show(supportFragmentManager)
                            }
                            "act" -> {
                                val fragment = PromotionDialogFragment()
                                fragment.arguments = Bundle().apply {
                                    putSerializable("list", goodDetail?.promition as Serializable?)
                                }
                                fragment.show(supportFragmentManager)
                            }
                            "service" -> {
                                val fragment = ServiceDialogFragment()
                                fragment.arguments = Bundle().apply {
                                    putSerializable("model", goodDetail?.customer_service as Serializable?)
                                    putString("id", goodsId)
                                    putSerializable("list", goodDetail?.services as Serializable?)
                                }
                                fragment.show(supportFragmentManager)

                            }
                            "purchase" -> {
                                val fragment = PurchaseNoticeDialogFragment()
                                fragment.arguments = Bundle().apply {
                                    putSerializable("list", goodDetail?.must_know as Serializable?)
                                }
                                fragment.show(supportFragmentManager)
                            }
                        }
                    })
            register(TitleBean::class.java,
                    TitleBinder())

            register(GoodsItemBean::class).to(GoodsTextItemBinder(), GoodsItemBinder())
                    .withKotlinClassLinker { _, item ->
                        when (item.type) {
                            "text" -> {
                                GoodsTextItemBinder::class
                            }
                            else -> {
                                GoodsItemBinder::class
                            }
                        }
                    }

        }

        goods_detail_rv.adapter = adapter

        items = mutableListOf()
        adapter.items = items
        // mutate() gives this toolbar its own drawable, so setting alpha does not change other
        // views that share the same background resource.
        val drawable = toolbar.background.mutate()
        drawable.alpha = 0
        goods_detail_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val h =
                        goods_detail_rv.computeVerticalScrollOffset().toFloat()
                // Alpha ramps linearly over the first 200dp of scroll, then holds at 255. For
                // example, a scroll of 100dp gives 255 * 0.5 ≈ 127.
                if (h <= alphaHeight) {
                    val scale = 255 * (h / alphaHeight)
                    toolbar.background.mutate().alpha = scale.toInt()
                } else {
                    toolbar.background.mutate().alpha = 255
                }
            }
        })


        goods_detail_tv_buy.setOnClickListener {
            //点击购买按钮
            if (isGo && isActivity == 1) {//活动商品直接下单
                YaoLog.post("app://shop.example/goods/goodsDetail?id=$goodsId&ypm=goodsDetail.buy")
                ARouter.getInstance().build("/order/orderConfirm")
                        .withString("id", goodDetail?.sales_goods_id)
                        .withString("sku_id", skuChooseBean?.sales_sku_id)
                        .withString("supplierId", supplierId)
                        .withBoolean("need_login", true)
                        .navigation()
            } else {//否则加入购物车
                YaoLog.post("app://shop.example/goods/goodsDetail?id=$goodsId&ypm=goodsDetail.addCart")
                showSkuDialog()
            }
        }

        goods_detail_iv_share.setOnClickListener {
            YaoLog.post("app://shop.example/goods/goodsDetail?id=$goodsId&ypm=goodsDetail.share")
            ShareHelper(share_body = goodDetail?.share_body).share(this)
        }

        goods_detail_iv_car.setOnClickListener {
            YaoLog.post("app://shop.example/goods/goodsDetail?id=$goodsId&ypm=goodsDetail.addCart")
            ARouter.getInstance().build("/home/myCart").withBoolean("need_login", true).navigation()
        }

        goods_detail_no_tv_home.setOnClickListener {
            ARouter.getInstance().build("/index/index").navigation()
        }

        initEventbus()
    }

    override fun initViewModelObservers() {
        super.initViewModelObservers()
        // goodsId can be null when the route omitted "id". In that case nothing loads and the list
        // stays empty.
        goodsId?.let { getViewModel().loadGoodsDetail(it, isActivity) }
        getViewModel().getGoodsDetailData().observe(this, Observer {
            goodDetail = it

            // When no_sale is "1", the empty state is shown and all purchase controls are hidden.
            // No list items are added.
            if ("1" == goodDetail?.no_sale) {//货品下架
                goods_detail_cl_empty.visibility = View.VISIBLE
                goods_detail_tv_buy.visibility = View.GONE
                goods_detail_iv_share.visibility = View.GONE
                goods_detail_iv_car.visibility = View.GONE
            } else {

                var time = 0L
                if (isActivity == 0)//普通商品
                {
                    goods_detail_tv_buy.text = "加入购物车"
                    goods_detail_iv_car.visibility = View.VISIBLE
                    goods_detail_car_tv_num.visibility =
                            if (it.cart_nums == 0) View.GONE else View.VISIBLE
                    goods_detail_car_tv_num.text = it.cart_nums.toString()
                } else {
                    goods_detail_tv_buy.text = "购买"
                    goods_detail_iv_car.visibility = View.GONE

                    stock = it.stock
                    // end_time is reused as the activity state, so 0 or less means the activity
                    // has ended or not started. When it is positive it is treated as a remaining
                    // duration and becomes an absolute deadline at line 278.
                    actType = it.end_time.toInt()


                    if (actType == 0 || it.stock == 0)
                        goods_detail_tv_buy.isEnabled = false

                    time =
                            if (it.end_time.toInt() <= 0) it.end_time else
                                it.end_time + System.currentTimeMillis()
                }
                // Items are appended, not replaced, so every reload must clear items first, as the
                // inventory-shortage handler does. Otherwise the headers would be duplicated.
                items.add(
                        Header(
                                it.img, it.price
                                , it.original_cost, it.title
                                , it.promition, "选择配色和尺码"
                                , time, actType, it.stock, isActivity == 1
                        )
                )

                items.add(
                        HeaderService(
                                it.promition,
                                it.coupon,
                                it.services_digest
                        )
                )

                if (it.content.isNotEmpty()) {
                    items.add(
                            TitleBean(
                                    "详情"
                            )
                    )
                    // Content entries with an empty value are dropped, so the "详情" title can
                    // appear with no rows beneath it when every value is empty.
                    items.addAll(it.content.filter {
                        !it.value.isNullOrEmpty()

                    }.toList())
                }
                adapter.notifyDataSetChanged()
            }
        })

        getViewModel().getCartNumberData().observe(this, Observer {
            goods_detail_car_tv_num.text = it.number.toString()
            goods_detail_car_tv_num.visibility =
                    if (it.number == 0) View.GONE else
                        View.VISIBLE
        })

    }


    override fun reload() {
        super.reload()
        goodsId?.let { getViewModel().loadGoodsDetail(it, isActivity) }
    }


    private fun addGoodsToCart(rootView: ViewGroup, img: String?, number: Int, vEnd: ImageView) {
        val ballWidth = SizeUtils.dp2px(120)

        //获取运动开始位置的坐标
        val location = IntArray(2)
        rootView.getLocationInWindow(location)


        //在控件添加布局
        val view = LayoutInflater.from(this).inflate(R.layout.goods_anim_cart, rootView, false)
        val ll = view.findViewById<LinearLayout>(R.id.goods_detail_ll_cart_good)
        val iv = ll.findViewById<ImageView>(R.id.goods_detail_iv_cart_good)
        Glide.with(this).load(img).into(iv)
        rootView.addView(view)


        //获取购物车控件的坐标
        val endLocation = IntArray(2)
        vEnd.getLocationInWindow(endLocation)
        // The end point is relative to rootView and is offset by 0.4 × ballWidth so the shrunken
        // image lands near the cart icon. For example, with a 120dp ball the offset is 48dp on
        // each axis.
        val endX = endLocation[0] - location[0] - ballWidth * 0.4f
        val endY = endLocation[1] - location[1] - ballWidth * 0.4f
        // The path starts roughly at the centre of the space left inside rootView after the ball's
        // size is subtracted.
        val cPoint = PointF(
                ((SizeUtils.getScreenSize().width - location[0] - ballWidth) / 2).toFloat(),
                ((SizeUtils.getScreenSize().height - location[1] - ballWidth) / 2).toFloat()
        )
        //把运动轨迹交给 Path 来处理
        val trackPath = Path()

        trackPath.moveTo(cPoint.x, cPoint.y)
        trackPath.quadTo(
                0f,
                SizeUtils.getScreenSize().height / 4f,
                endX, endY
        )
        //生成动画
        val scaleX = ObjectAnimator.ofFloat(ll, "scaleX", 1.0f, 0.2f)
        val scaleY = ObjectAnimator.ofFloat(ll, "scaleY", 1.0f, 0.2f)
        val translationAnim: ObjectAnimator = ObjectAnimator.ofFloat(
                ll, "x", "y", trackPath
        )
        val alpha = ObjectAnimator.ofFloat(ll, "alpha", 0f, 1f)

        val set = AnimatorSet()
        // The fade-in runs first, then the movement and both scale animations run together. The
        // set duration of 500 ms applies to each of them.
        set.play(alpha).before(translationAnim)
        set.play(translationAnim).with(scaleX)
        set.play(translationAnim).with(scaleY)
        set.duration = 500 //时间
        set.interpolator = LinearInterpolator() //插值器
        // The listener is attached to the movement animation so the overlay is removed and the
        // cart count updated only once the image has arrived.
        translationAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                rootView.removeView(view)
                goods_detail_car_tv_num.text = number.toString()
                goods_detail_car_tv_num.visibility = if (number == 0) View.GONE else View.VISIBLE
            }

        })


        //开始执行动画
        set.start()
    }

    private fun initEventbus() {


        LiveEventBus.get("goods_choose", SkuChooseBean::class.java)
                .observe(this) {
                    skuChooseBean = it
                    isGo = it.isGo
                    supplierId = it.supplierId
                    // chooseMap is force-unwrapped, so an event without it throws. Position 0 is
                    // the Header row, which is refreshed with the chosen SKU.
                    if(it.chooseMap!!.isNotEmpty())adapter.notifyItemChanged(0, it)
                }

        //缺货重新加载数据
        LiveEventBus.get<Any>("goods_inventory_shortage")
                .observe(this) {
                    // The list is cleared before reloading so the observer's appends start from
                    // empty. The SKU state is reset because the previous choice may no longer be
                    // in stock.
                    items.clear()
                    adapter.notifyDataSetChanged()
                    skuChooseBean = null
                    isGo = false
                    goodsId?.let { getViewModel().loadGoodsDetail(it, isActivity) }
                }


        LiveEventBus.get("car_success", CartSuccessBean::class.java)
                .observe(this) {
                    // Only type 0 triggers the fly-to-cart animation. The number in the event
                    // becomes the new cart badge value.
                    if (it.code == 0) {
                        addGoodsToCart(
                                goods_fl_root
                                , goodDetail?.img?.get(0), it.cartNum
                                , goods_detail_iv_car
                        )
                    }
                }

        //订单状态变化
        LiveEventBus.get("ORDER_CHANGE", String::class.java)
                .observe(this) {
                    // Only normal items show the cart badge, so activity items skip the reload.
                    if (isActivity == 0)//普通商品
                        getViewModel().loadCartNumber()
                }

        //登录
        LiveEventBus.get("login", String::class.java)
                .observe(this) {
                    if (isActivity == 0)//普通商品
                        getViewModel().loadCartNumber()
                }

        //活动结束
        LiveEventBus.get("goods_activity_finish", String::class.java)
                .observe(this) {
                    actType = 0
                    goods_detail_tv_buy.isEnabled = false
                }


        LiveEventBus.get("goods_sku_header_img", String::class.java)
                .observe(this) {
                    // This targets the Header row at position 0 and relies on it already being
                    // present when the event arrives.
                    adapter.notifyItemChanged(0, it)
                }



    }

}
