/*
 * Shows one goods detail as a single two-column list. Each detail reply is split into rows (head,
 * spec, services, pictures, content, size, must-know, recommend title) appended to items, and
 * pages of recommended goods are appended below them. Route extras set the flags, chiefly
 * isActivity, which switch between cart mode and direct ordering with activity-end and stock
 * checks. Event-bus messages change shared state (skuChooseBean, isGo, supplierId, actType, stock)
 * that the buy button and pickers read. initView must run before the observers, because adapter
 * and items are lateinit and the tab indices are computed while rows are added.
 */
package com.talratra.module.goods.view.detail

import android.animation.Animator
import android.content.Context
import android.graphics.Typeface
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.common.yao.goods.GoodListV130ViewBinder as NewVideoRecommendViewBinder
import com.common.yao.model.YaoShareModel
import com.common.yao.utils.PrivacyUtils
import com.talratra.module.goods.adapter.GoodsDetailBluePrintEmptyVB
import com.talratra.module.goods.adapter.GoodsDetailBluePrintVB as GoodsDetailAppraiseVB
import com.talratra.module.goods.adapter.GoodsDetailDiscountVB as GoodsDetailInfoPromotionVB
import com.talratra.module.goods.adapter.GoodsDetailGuaranteeVB
import com.talratra.module.goods.adapter.GoodsDetailMustKnowVB
import com.talratra.module.goods.adapter.GoodsDetailRecommendTextVB
import com.talratra.module.goods.adapter.GoodsDetailSizeVB
import com.talratra.module.goods.adapter.GoodsDetailSpecificationVB
import com.talratra.module.goods.bean.BuyMustKnowModel
import com.talratra.module.goods.bean.GoodsDetailBlueprintEmptyModel
import com.talratra.module.goods.bean.GoodsDetailDiscountModel
import com.talratra.module.goods.bean.GoodsDetailGuaranteeModel
import com.talratra.module.goods.bean.GoodsDetailRecommendTextModel
import com.talratra.module.goods.bean.GoodsDetailSizeModel
import com.talratra.module.goods.bean.GoodsDetailSpecificationModel
import com.talratra.module.goods.view.detail.adapter.HeaderViewBinder
import com.talratra.module.goods.view.detail.widget.GoodsSkuDialogFragment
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
import com.common.yao.utils.ShareUtils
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
open class GoodsDetailActivity : YaoActivity<GoodsDetailViewModel>() {

    /**
     * Each function forwards to a member of the activity passed in; goodDetailOf and getDetailBean
     * return the same field.
     */
    companion object {
        fun goodDetailOf(activity: GoodsDetailActivity): GoodsDetailsBean? = activity.goodDetail
        fun getDetailBean(activity: GoodsDetailActivity): GoodsDetailsBean? = activity.goodDetail
        fun getPrivacy(activity: GoodsDetailActivity): PrivacyUtils = activity.getPrivacy()
        fun invokeSkuDialog(activity: GoodsDetailActivity, clickCart: Boolean, isOk: Boolean) = activity.invokeSkuDialog(clickCart, isOk)
        fun invokeSelectTab(activity: GoodsDetailActivity, tab: String?) = activity.invokeSelectTab(tab)
        fun getDetailIndex(activity: GoodsDetailActivity): Int = activity.detailIndex
        fun getRecommendIndex(activity: GoodsDetailActivity): Int = activity.recommendIndex
        fun getBlueprintIndex(activity: GoodsDetailActivity): Int = activity.blueprintIndex
    }

    @JvmField @Autowired(name = "sku_id") var skuId: String? = null
    @JvmField @Autowired(name = "id") var id: String? = null
    @JvmField @Autowired(name = "onsale_id") var onsaleId: String? = null
    @JvmField @Autowired(name = "from_block") var fromBlock: String? = null
    /**
     * The "params" extra lands in params2 and is passed on as "params" to the SKU dialog.
     */
    @JvmField @Autowired(name = "params") var params2: String? = null
    @JvmField @Autowired(name = "request_id") var requestId: String? = null
    @JvmField @Autowired(name = "ypm") var ypm: String? = null

    /**
     * Read as a flag where 1 marks an activity item. The buy, choose and dialog paths test for
     * exactly 1, while the detail observer treats any value other than 0 as an activity item.
     */
    @JvmField
    @Autowired(name = "is_activity")
    var isActivity = 0

    /**
     * isPick and isOnsale feed onsaleOrPick and the SKU dialog, and each counts only when it is
     * exactly 1.
     */
    @JvmField @Autowired(name = "is_pick") var isPick = 0
    @JvmField @Autowired(name = "is_onsale") var isOnsale = 0
    @JvmField @Autowired(name = "source") var source: String? = null
    @JvmField @Autowired(name = "extra") var extra: String? = null
    /**
     * Passed unchanged to GoodsSkuDialogFragment as scene_type.
     */
    @JvmField @Autowired(name = "scene_type") var sceneType: String? = null

    /** The goods id ("id"), under the name the brand sale's extras give it. */
    var goodsId: String?
        get() = id
        set(value) {
            // goodsId reads and writes id directly, so both names always hold the same value.
            id = value
        }

    /** Positions of the 晒图, 详情 and 推荐 parts in the list, which the tabs scroll to. */
    var blueprintIndex = 2
    /**
     * The starting values 2, 3 and 5 hold only until the first reply; the detail observer then
     * sets all three from the rows it actually adds.
     */
    var detailIndex = 3
    var recommendIndex = 5
    /**
     * Built on first use and then reused; getPrivacy and the share path share this one instance.
     */
    private val privacyUtils by lazy { PrivacyUtils(this, this, this) }
    /**
     * One listener serves both the share icon and the action that invokeShare runs after the
     * privacy check.
     */
    private val shareListener = ShareClickListener(this)
    /**
     * Binder of the recommended goods, built once on first use; the detail observer sets its
     * header count and its load-more flag.
     */
    private val goodListVB by lazy { GoodListVbProvider(this).invoke() }

    /**
     * adapter and items are both assigned in initView; touching either earlier throws, so no
     * observer or event may reach them before then.
     */
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var items: MutableList<Any>

    /**
     * Opens SkuDialogFragment with only the goods id, first image, activity flag and a previous
     * choice if one exists. invokeSkuDialog opens a different picker with the full set of route
     * extras.
     */
    private fun showSkuDialog() {
        val dialog = SkuDialogFragment()
        dialog.arguments = Bundle().apply {
            putString("id", goodDetail?.id)
            // The first image is passed, or null when the list is empty.
            putString("img", goodDetail?.img?.firstOrNull())
            putBoolean("isAct", isActivity == 1)
            // specIds is passed only when a choice already exists, so the dialog can preselect the
            // previous SKU.
            if (skuChooseBean != null) putString("specIds", skuChooseBean?.specIds)
        }
        dialog.show(supportFragmentManager)
    }

    /**
     * Latest detail reply, null until the first one arrives; later replies and the collect
     * observer replace it.
     */
    var goodDetail: GoodsDetailsBean? = null
    /**
     * Last choice from the goods_choose event, cleared when stock runs short; its specIds lets a
     * reopened picker preselect.
     */
    private var skuChooseBean: SkuChooseBean? = null
    /**
     * Set from the SKU choice event. It is true only once a SKU has been picked that allows direct
     * ordering; the buy button checks it before navigating to order confirm.
     */
    private var isGo = false
    /**
     * 200dp converted to pixels; declared open, so a subclass can override it.
     */
    open val alphaHeight = SizeUtils.dp2px(200).toFloat()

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

    /**
     * Taken from the latest SKU choice and sent to order confirm as supplierId; it is an empty
     * string before any choice.
     */
    var supplierId: String? = ""

    override fun getLayoutId(): Int = R.layout.goods_activity_detail

    /**
     * ViewModelProviders returns the same GoodsDetailViewModel for this activity across
     * configuration changes.
     */
    override fun createViewModel(): BaseViewModel =
            ViewModelProviders.of(this).get(GoodsDetailViewModel::class.java)

    override fun isUseDefaultToolbar(): Boolean = false

    @SuppressLint("SetTextI18n")
    override fun initView() {
        // A two-column vertical staggered grid holds both the detail rows and the goods pages
        // appended later.
        goods_detail_rv.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

        // detailAdapter is force-unwrapped, so a subclass that returns null from it fails here.
        // The default is the lazily built sieAdapter, which is first read at this point.
        adapter = detailAdapter!!.apply {
            // The callback receives a type string and the row; only "choose" is handled, and every
            // other type is ignored.
            register(Header::class.java, GoodsHeaderBinder(this@GoodsDetailActivity) { type, item ->
                when (type) {
                    "choose" -> {
                        // Clicks that arrive before the detail has loaded are ignored, because the
                        // dialog needs goodDetail.id.
                        if (goodDetail == null)return@GoodsHeaderBinder
                        // The tap is logged before any check, so taps on ended or sold-out
                        // activity items are logged too.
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
            }.apply {
                // Both actions receive the list and this activity, and they are set on the same
                // binder instance just registered.
                onScrollClick = RecyclerScrollAction(goods_detail_rv, this@GoodsDetailActivity)
                setOnSaleEnd(ReloadAction(goods_detail_rv, this@GoodsDetailActivity))
            })
            // Each service-row tap opens a dialog whose arguments are read from goodDetail at tap
            // time, so a tap before the first reply passes null lists.
            register(HeaderService::class.java,
                    GoodsHeaderServiceBinder(this@GoodsDetailActivity) { type, item ->
                        when (type) {
                            "coupon" -> {
                                // Only the goods id is passed, so this tap works even before
                                // goodDetail arrives.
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
                                    // promition is an ArrayList, which is Serializable, so the
                                    // cast holds; a null list passes through as null.
                                    putSerializable("list", goodDetail?.promition as Serializable?)
                                }
                                fragment.show(supportFragmentManager)
                            }
                            "service" -> {
                                val fragment = ServiceDialogFragment()
                                // The customer service model, goods id and services list all come
                                // from the latest reply.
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
                                    // must_know is shown here, while buy_must_know feeds the
                                    // separate must-know row in the list.
                                    putSerializable("list", goodDetail?.must_know as Serializable?)
                                }
                                fragment.show(supportFragmentManager)
                            }
                        }
                    })
            // Binds the 详情 title row that the observer adds before the content.
            register(TitleBean::class.java,
                    TitleBinder())

            // One class with two binders: the linker picks a binder for each item from its type
            // field.
            register(GoodsItemBean::class).to(GoodsTextItemBinder(), GoodsItemBinder())
                    .withKotlinClassLinker { _, item ->
                        when (item.type) {
                            "text" -> {
                                // Only the exact type "text" goes to the text binder; "img" and
                                // any other type, even an empty one, go to the image binder.
                                GoodsTextItemBinder::class
                            }
                            else -> {
                                GoodsItemBinder::class
                            }
                        }
                    }

        }

        // The provider is null by default, so only a subclass that returns one adds a second
        // Header registration after the default.
        onHeaderViewBinderProvider()?.let { adapter.register(Header::class.java, it.invoke()) }
        // The spec row's tap opens the same picker as the head's choose action, but without the
        // activity end and stock checks.
        adapter.register(GoodsDetailSpecificationModel::class.java, GoodsDetailSpecificationVB(this) { showSkuDialog() })
        // Each row class the observer adds is registered here; a row whose class has no
        // registration has no binder to show it.
        adapter.register(GoodsDetailBlueprintEmptyModel::class.java, GoodsDetailBluePrintEmptyVB())
        adapter.register(GoodsDetailSizeModel::class.java, GoodsDetailSizeVB())
        adapter.register(BuyMustKnowModel::class.java, GoodsDetailMustKnowVB(this))
        adapter.register(GoodsDetailRecommendTextModel::class.java, GoodsDetailRecommendTextVB())
        goods_detail_rv.adapter = adapter

        items = mutableListOf()
        // The adapter holds this same list, so later adds and clears act on its contents directly.
        adapter.items = items
        // mutate() gives this toolbar its own drawable, so setting alpha does not change other
        // views that share the same background resource.
        val drawable = toolbar.background.mutate()
        // Alpha 0 makes the toolbar background fully transparent at start.
        drawable.alpha = 0
        goods_detail_rv.addOnScrollListener(GoodsDetailScrollListener(goods_detail_rv, this))
        initTabs()
        iv_back.setOnClickListener(BackClickListener(this))
        goods_detail_ll_cart.setOnClickListener(FirstButtonListener(this))
        goods_detail_ll_buy.setOnClickListener(SecondButtonListener(this))
        iv_back2top.setOnClickListener(ScrollToTopListener(this))
        cl_buy_coupon.setOnClickListener(CouponListener(this))
        goods_detail_iv_collect.setOnClickListener(CollectClickListener(this))


        // Ordering directly needs both isGo and isActivity == 1. For example, with isActivity 1
        // and isGo false, the tap is logged as an add to cart and the picker opens, as it does for
        // a normal item.
        goods_detail_tv_buy.setOnClickListener {
            //点击购买按钮
            if (isGo && isActivity == 1) {//活动商品直接下单
                YaoLog.post("app://shop.example/goods/goodsDetail?id=$goodsId&ypm=goodsDetail.buy")
                // Order confirm receives sales_goods_id rather than id, together with the chosen
                // sales_sku_id and the supplier from the last choice; need_login is set to true.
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

        // The same listener instance that invokeShare wraps in its privacy-checked action.
        goods_detail_iv_share.setOnClickListener(shareListener)

        goods_detail_iv_car.setOnClickListener {
            YaoLog.post("app://shop.example/goods/goodsDetail?id=$goodsId&ypm=goodsDetail.addCart")
            // Opens the cart route with need_login true, logged the same way as the buy button's
            // cart path.
            ARouter.getInstance().build("/home/myCart").withBoolean("need_login", true).navigation()
        }

        goods_detail_no_tv_home.setOnClickListener(IndexNavigationListener)

        // Subscriptions are made last, once adapter and items exist, because several handlers
        // touch both.
        initEventbus()
    }

    override fun initViewModelObservers() {
        super.initViewModelObservers()
        // goodsId can be null when the route omitted "id". In that case nothing loads and the list
        // stays empty.
        invokeLoadDetailData()
        // Runs for every detail reply, including reloads after a stock shortage, a pick reload and
        // a retry; each run appends a full set of rows.
        getViewModel().getGoodsDetailData().observe(this, Observer {
            // Stored before the no_sale check, so dialogs and the buy button see the reply even
            // when the goods is off sale.
            goodDetail = it

            // When no_sale is "1", the empty state is shown and all purchase controls are hidden.
            // No list items are added.
            if ("1" == goodDetail?.no_sale) {//货品下架
                goods_detail_cl_empty.visibility = View.VISIBLE
                goods_detail_tv_buy.visibility = View.GONE
                goods_detail_iv_share.visibility = View.GONE
                goods_detail_iv_car.visibility = View.GONE
            } else {

                // Stays 0 for normal items, so their Header gets time 0 and actType as it stands,
                // -1 unless an event changed it.
                var time = 0L
                // Any isActivity other than 0 takes the activity branch below.
                if (isActivity == 0)//普通商品
                {
                    goods_detail_tv_buy.text = "加入购物车"
                    goods_detail_iv_car.visibility = View.VISIBLE
                    // The badge hides at 0 and shows the count otherwise; later values come from
                    // getCartNumberData and the car_success animation.
                    goods_detail_car_tv_num.visibility =
                            if (it.cart_nums == 0) View.GONE else View.VISIBLE
                    goods_detail_car_tv_num.text = it.cart_nums.toString()
                } else {
                    goods_detail_tv_buy.text = "购买"
                    goods_detail_iv_car.visibility = View.GONE

                    stock = it.stock
                    // end_time is reused as the activity state, so 0 or less means the activity
                    // has ended or not started. When it is positive it is treated as a remaining
                    // duration and becomes an absolute deadline below.
                    actType = it.end_time.toInt()


                    // Only exactly 0 disables buying. For example, end_time -5 with stock 3 leaves
                    // the button enabled, while end_time 0 or stock 0 disables it.
                    if (actType == 0 || it.stock == 0)
                        goods_detail_tv_buy.isEnabled = false

                    // Example: end_time 5000 read at a clock of 1000000 gives time 1005000, while
                    // end_time 0 or -1 passes through unchanged.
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

                // Rows 0 to 2 are always the Header, spec and service rows, so the first optional
                // row lands at index 3.
                items.add(GoodsDetailSpecificationModel(it.sku_imgs, "", it.sku_color_count))
                items.add(
                        HeaderService(
                                it.promition,
                                it.coupon,
                                it.services_digest
                        )
                )
                // The discount row is added only when promotions or coupons exist, although the
                // service row above carries them as well.
                if (!it.promition.isNullOrEmpty() || !it.coupon.isNullOrEmpty()) items.add(GoodsDetailDiscountModel(it.promition, it.coupon))
                if (!it.services_digest.isNullOrEmpty()) items.add(GoodsDetailGuaranteeModel(it.services_digest))
                // Example: with neither optional row, blueprintIndex is 3, and with both it is 5.
                // detailIndex is always one more, because exactly one picture row goes at this
                // position.
                blueprintIndex = items.size
                // A blueprint with null or empty imgs is replaced by the empty placeholder, so the
                // picture position is never left unfilled.
                items.add(it.blueprint?.takeIf { b -> !b.imgs.isNullOrEmpty() } ?: GoodsDetailBlueprintEmptyModel(""))
                detailIndex = items.size

                // Empty content adds neither the title nor any rows, so detailIndex then points at
                // the size row.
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
                // The size row is always added, even when the chart, the reference and the image
                // are all empty.
                items.add(GoodsDetailSizeModel(it.size_chart, it.size_reference, it.packageImg))
                if (!it.buy_must_know.isNullOrEmpty()) items.add(BuyMustKnowModel(it.buy_must_know))
                // Example: blueprintIndex 3, the 详情 title at 4 with two content rows at 5 and 6,
                // the size row at 7 and must-know at 8 give recommendIndex 9.
                recommendIndex = items.size
                items.add(GoodsDetailRecommendTextModel("热门推荐"))
                // The goods binder is told how many detail rows sit above the goods, which is
                // recommendIndex + 1, and load-more is switched back on for the new reply.
                goodListVB.setHeaderCount(items.size)
                goodListVB.setCanLoadMore(true)
                // The back-to-top image is loaded only when back_top has text; otherwise the view
                // is left untouched.
                if (!it.back_top.isNullOrEmpty()) iv_back2top.load(it.back_top)
                // Shows collected only when is_collect is exactly 1.
                goods_detail_iv_collect.isSelected = it.is_collect()
                // Runs after goodDetail is set, because initCoupon reads the rebate fields from
                // it.
                initCoupon()
                // A full refresh, because the rows just appended were not announced one by one.
                adapter.notifyDataSetChanged()
            }
        })

        getViewModel().recommendGoodsData.observe(this, Observer { list ->
            // Goods follow the rows of the detail; an empty page ends the paging.
            if (list.isEmpty()) goodListVB.setCanLoadMore(false)
            // Example: with 12 rows present and a page of 10, rows 12 to 21 are announced as
            // inserted.
            val start = items.size
            items.addAll(list)
            adapter.notifyItemRangeInserted(start, list.size)
        })
        // copy keeps the rest of the reply. When no reply has arrived, goodDetail stays null and
        // only the icon changes.
        getViewModel().collectData.observe(this, Observer { collected ->
            goodDetail = goodDetail?.copy(is_collect = if (collected) 1 else 0)
            goods_detail_iv_collect.isSelected = collected
        })

        // Result of loadCartNumber, which runs after order changes and logins for normal items; 0
        // hides the badge.
        getViewModel().getCartNumberData().observe(this, Observer {
            goods_detail_car_tv_num.text = it.number.toString()
            goods_detail_car_tv_num.visibility =
                    if (it.number == 0) View.GONE else
                        View.VISIBLE
        })

    }


    /**
     * The base reload runs first, and then page "1" routes to a full detail request through
     * invokeLoadGoodList.
     */
    override fun reload() {
        super.reload()
        invokeLoadGoodList("1")
    }


    /**
     * Flies a copy of the goods image across rootView to the cart icon, then sets the badge to
     * number. The overlay is inflated without attaching and added by hand, so it can be removed on
     * its own afterwards.
     */
    private fun addGoodsToCart(rootView: ViewGroup, img: String?, number: Int, vEnd: ImageView) {
        // 120dp in pixels, used for both the start point and the end offset.
        val ballWidth = SizeUtils.dp2px(120)

        //获取运动开始位置的坐标
        val location = IntArray(2)
        // Window coordinates of rootView; subtracting them turns the window positions below into
        // positions relative to rootView.
        rootView.getLocationInWindow(location)


        //在控件添加布局
        val view = LayoutInflater.from(this).inflate(R.layout.goods_anim_cart, rootView, false)
        val ll = view.findViewById<LinearLayout>(R.id.goods_detail_ll_cart_good)
        val iv = ll.findViewById<ImageView>(R.id.goods_detail_iv_cart_good)
        // Glide loads the image on its own schedule; the animation starts without waiting for it.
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

        // Example: on a 1080×1920 screen with rootView at 0,0 and ballWidth 360, the path starts
        // at (360, 780), the control point is (0, 480), and a cart icon at (900, 1800) gives the
        // end point (756, 1656).
        trackPath.moveTo(cPoint.x, cPoint.y)
        // The control point sits on the left edge a quarter of the way down the screen, so the
        // path bows toward the left.
        trackPath.quadTo(
                0f,
                SizeUtils.getScreenSize().height / 4f,
                endX, endY
        )
        //生成动画
        val scaleX = ObjectAnimator.ofFloat(ll, "scaleX", 1.0f, 0.2f)
        val scaleY = ObjectAnimator.ofFloat(ll, "scaleY", 1.0f, 0.2f)
        // Animates x and y together along trackPath.
        val translationAnim: ObjectAnimator = ObjectAnimator.ofFloat(
                ll, "x", "y", trackPath
        )
        // Fades the overlay in from fully transparent.
        val alpha = ObjectAnimator.ofFloat(ll, "alpha", 0f, 1f)

        val set = AnimatorSet()
        // The fade-in runs first, then the movement and both scale animations run together. The
        // set duration of 500 ms applies to each of them.
        set.play(alpha).before(translationAnim)
        set.play(translationAnim).with(scaleX)
        set.play(translationAnim).with(scaleY)
        // The whole run takes about 1000 ms: 500 for the fade, then 500 for the movement and
        // scaling.
        set.duration = 500 //时间
        set.interpolator = LinearInterpolator() //插值器
        // The listener is attached to the movement animation so the overlay is removed and the
        // cart count updated only once the image has arrived.
        translationAnim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                rootView.removeView(view)
                // number is the event's cartNum, so the badge shows that value rather than a local
                // increment.
                goods_detail_car_tv_num.text = number.toString()
                goods_detail_car_tv_num.visibility = if (number == 0) View.GONE else View.VISIBLE
            }

        })


        //开始执行动画
        set.start()
    }

    /**
     * Every subscription uses this activity as its lifecycle owner, so the handlers stop when the
     * activity is destroyed.
     */
    private fun initEventbus() {


        LiveEventBus.get("goods_choose", SkuChooseBean::class.java)
                .observe(this) {
                    // The only place a choice is stored; the buy button and both pickers read it
                    // afterwards.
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
                    // This reload calls loadGoodsDetail with the raw isActivity value, unlike the
                    // goodsDetailWithList call that invokeLoadDetailData makes; nothing loads when
                    // goodsId is null.
                    goodsId?.let { getViewModel().loadGoodsDetail(it, isActivity) }
                }


        LiveEventBus.get("car_success", CartSuccessBean::class.java)
                .observe(this) {
                    // Only type 0 triggers the fly-to-cart animation. The number in the event
                    // becomes the new cart badge value.
                    if (it.code == 0) {
                        // The first goods image flies from the root layout to the cart icon.
                        addGoodsToCart(
                                goods_fl_root
                                , goodDetail?.img?.firstOrNull(), it.cartNum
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
                        // The same refresh as on ORDER_CHANGE, run after a login.
                        getViewModel().loadCartNumber()
                }

        //活动结束
        LiveEventBus.get("goods_activity_finish", String::class.java)
                .observe(this) {
                    // Setting actType to 0 makes the choose action refuse; buying is disabled and
                    // the sale-finish dialog opens, whose callback sets actType to 0 again.
                    actType = 0
                    goods_detail_tv_buy.isEnabled = false
                    GoodSaleFinish()
                }


        LiveEventBus.get("goods_sku_header_img", String::class.java)
                .observe(this) {
                    // This targets the Header row at position 0 and relies on it already being
                    // present when the event arrives.
                    adapter.notifyItemChanged(0, it)
                }



    }

    override fun initObserver() {
        super.initObserver()
        // The error flag is true for the network error and general error states and false for
        // every other state; nothing happens when detailAdapter is null.
        getViewModel().pageState.observe(this, Observer { detailAdapter?.isError = it == BaseViewModel.STATE_NETWORK_ERROR || it == BaseViewModel.STATE_ERROR })
    }

    fun getPrivacy(): PrivacyUtils = privacyUtils

    /** Collects and uncollects the goods shown. */
    fun getPresenter(): GoodsDetailViewModel = getViewModel()

    fun getShareContext(): Context = this

    /**
     * Sharing runs as a ShareAction behind the privacy check, with the same listener the share
     * icon uses.
     */
    open fun invokeShare(body: YaoShareModel) = getPrivacy().checkPrivacy(ShareAction(shareListener))

    /** Opens the SKU picker: [clickCart] adds the choice to the cart, otherwise it is bought; [isOk] picks in one step. */
    open fun invokeSkuDialog(clickCart: Boolean, isOk: Boolean) {
        // Unlike showSkuDialog, this opens GoodsSkuDialogFragment and passes every route extra
        // along with clickCart and isOk.
        GoodsSkuDialogFragment().apply {
            arguments = Bundle().apply {
                putString("id", goodDetail?.id)
                putString("img", goodDetail?.img?.firstOrNull())
                putBoolean("isAct", isActivity == 1)
                putBoolean("isPick", isPick == 1)
                putBoolean("isOnsale", isOnsale == 1)
                putString("onsale_id", onsaleId)
                putBoolean("clickCart", clickCart)
                putBoolean("isOk", isOk)
                putString("ypm", ypm)
                putString("request_id", requestId)
                putString("from_block", fromBlock)
                putString("params", params2)
                putString("source", source)
                putString("scene_type", sceneType)
                // specIds is added only when the last choice has one, whereas showSkuDialog adds
                // it whenever a choice exists, even when its specIds is null.
                skuChooseBean?.specIds?.let { putString("specIds", it) }
            }
        }.show(supportFragmentManager)
    }

    /** Marks [tab] (商品, 晒图, 详情 or 推荐) as the part shown. */
    open fun invokeSelectTab(tab: String?) {
        // The tab row is looked up by id on every call.
        val tabs = findViewById<LinearLayout>(R.id.ll_tabs)
        for (index in 0 until tabs.childCount) {
            val child = tabs.getChildAt(index)
            // Tabs are matched by tag equality, so a null or unknown name deselects every tab.
            val selected = tab == child.tag
            child.findViewById<TextView>(R.id.tv_tab).typeface = if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            // INVISIBLE keeps the line's space, so the tab height does not change as the selection
            // moves.
            child.findViewById<View>(R.id.view_line).visibility = if (selected) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * tabDetail returns the 商品 tab and tabCaptionStory the 详情 tab; each getter looks the view up
     * again by its tag.
     */
    val tabDetail: View get() = tab("商品")
    val tabBlueprint: View get() = tab("晒图")
    val tabCaptionStory: View get() = tab("详情")
    val tabRecommend: View get() = tab("推荐")

    private fun tab(name: String): View = findViewById<LinearLayout>(R.id.ll_tabs).findViewWithTag(name)

    open fun initTabs() {
        val tabs = findViewById<LinearLayout>(R.id.ll_tabs)
        // Clearing first means repeated calls rebuild the four tabs instead of adding more.
        tabs.removeAllViews()
        listOf("商品", "晒图", "详情", "推荐").forEach { name ->
            val tabView = LayoutInflater.from(this).inflate(R.layout.goods_item_detail_tab, tabs, false)
            tabView.tag = name
            tabView.findViewById<TextView>(R.id.tv_tab).text = name
            tabView.setOnClickListener(TabClickListener(tabView, name, this))
            // A width of 0 with weight 1 gives the four tabs equal widths.
            tabs.addView(tabView, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f))
        }
        // The 商品 tab starts selected.
        invokeSelectTab("商品")
    }

    /** Shows the detail again; [isPick] asks it as a pick. */
    fun reloadDetail(isPick: Boolean) {
        // Clearing before the request keeps the observer's appends from stacking onto the old
        // rows.
        items.clear()
        adapter.notifyDataSetChanged()
        // A pick reload calls goodsDetailWithList with "pick" and does nothing when goodsId is
        // null; otherwise invokeLoadDetailData decides the mode.
        if (isPick) goodsId?.let { getViewModel().goodsDetailWithList(it, "pick") } else invokeLoadDetailData()
    }

    /** The page name its logs and links carry. */
    open fun setPage(): String = "goodsDetail"

    /**
     * Example: goodsId "42" gives goodsDetail42, and a null goodsId gives goodsDetailnull, because
     * string templates print null.
     */
    open fun setPageName(): String = "goodsDetail$goodsId"

    /**
     * startStore and startTopic do nothing here; they are open so that a subclass can act on them.
     */
    open fun startStore(storeId: String?) {}

    open fun startTopic(cover: String, url: String) {}

    open fun invokeLoadDetailData() {
        // The mode is "activity" when isActivity is exactly 1 and an empty string otherwise;
        // nothing is requested when goodsId is null.
        goodsId?.let { getViewModel().goodsDetailWithList(it, if (isActivity == 1) "activity" else "") }
    }

    /** Page [nextPage] of the goods below; page "1" loads the whole detail again. */
    open fun invokeLoadGoodList(nextPage: String) {
        // Example: page "2" calls requestGoodList("2", id), and a null goodsId sends an empty id.
        if (nextPage == "1") invokeLoadDetailData() else getViewModel().requestGoodList(nextPage, goodsId ?: "")
    }

    /** The adapter of the rows above the goods: [vbs] bind the goods, [appraVB] the buyers' pictures, [promotionVB] the promotions. */
    open fun adapterBuilder(vbs: Array<NewVideoRecommendViewBinder>, appraVB: GoodsDetailAppraiseVB, promotionVB: GoodsDetailInfoPromotionVB): SieAdapter =
        SieAdapter.Builder().vb(appraVB).vb(promotionVB).vbs(vbs).build()

    /** The guarantee row, whose tap shows the services. */
    open fun adapterGuaranteeAppendBuilder(): SieAdapter? =
        SieAdapter.Builder().vb(GoodsDetailGuaranteeVB(GuaranteeDialogAction(goods_detail_rv, this)).also { it.onsaleOrPick = onsaleOrPick }).build()

    /**
     * Built once, on the first read of detailAdapter; it uses goods_detail_rv, so it must not be
     * read before the layout is set.
     */
    private val sieAdapter by lazy {
        val appraise = GoodsDetailAppraiseVB().also { it.onBlueprintClick = BlueprintNavigateAction(goods_detail_rv, this) }
        // The binders go in the order appraise, promotion, then goods. The guarantee binder copies
        // onsaleOrPick when this adapter is built, so later changes to isOnsale or isPick do not
        // reach it.
        SieLoadListAdapter(adapterBuilder(arrayOf(goodListVB), appraise, GoodsDetailInfoPromotionVB(this, TypeClickAction(goods_detail_rv, this))), adapterGuaranteeAppendBuilder())
    }

    /**
     * Open, so a subclass can supply its own adapter; initView force-unwraps whatever it returns.
     */
    open val detailAdapter: SieLoadListAdapter? get() = sieAdapter

    open fun onHeaderViewBinderProvider(): (() -> HeaderViewBinder)? = null

    /** The sale of the goods has ended. */
    open fun GoodSaleFinish() {
        // The dialog's intent gets a from extra holding setPage(), and the callback sets actType
        // to 0.
        SaleFinishDialog.showSaleFinishDialog(this, { intent -> intent.putExtra("from", setPage()) }) { actType = 0 }
    }

    /** A sale's or a pick's goods, whose guarantee row sits under its own price block. */
    open val onsaleOrPick: Boolean get() = isOnsale == 1 || isPick == 1

    /** What a tap on the buyers' pictures at [position] does. */
    open fun callChangeListener(position: Int): () -> Unit = { invokeSelectTab("晒图") }

    /** Shows the buy-to-get-coupon bar while its time lasts. */
    private fun initCoupon() {
        // Example: with no reply the time counts as 0, so left is negative and the bar hides,
        // while an order_rebate_total_time 60000 ms ahead of now leaves 60000 and shows the bar.
        val left = (goodDetail?.order_rebate_total_time ?: 0L) - System.currentTimeMillis()
        cl_buy_coupon.visibility = if (left > 0) View.VISIBLE else View.GONE
        // The discount text falls back to an empty string when it is missing.
        tv_coupon_price.text = goodDetail?.order_rebate_entry_discount ?: ""
    }
}
