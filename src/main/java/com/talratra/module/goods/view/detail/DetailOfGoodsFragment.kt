/*
 * Shows one goods detail page as a RecyclerView list driven by a MultiTypeAdapter, with a bottom
 * bar of cart, buy, share and cart-badge controls. That bar's state depends on whether the goods
 * are regular, a sale (isOnsale), a pick (isPick) or an activity. initView registers the row
 * binders, wires the click and scroll listeners, subscribes to LiveEventBus events and reads the
 * fragment arguments, drawing a passed-in model at once. onFirstVisible then asks
 * GoodsDetailViewModel for fresh data, and each LiveData result flows back into bindGoodsDetails,
 * which rebuilds the rows and the bottom bar. Calendar reminders, sharing and the add-to-cart
 * animation each run through a permission request, dialog or listener that ends in a view model
 * call or a badge update. A shared-preferences flag carries a successful share over to onResume,
 * which then unlocks buying.
 */
package com.talratra.module.goods.view.detail

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.graphics.Path
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.common.base.utils.SPUtils
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.log.YaoLog
import com.common.yao.model.GoodsCartNubmerBean
import com.common.yao.model.YaoShareModel
import com.common.yao.utils.CalendarUtils
import com.common.yao.utils.ShareUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailsBean
import com.talratra.module.goods.bean.GoodsItemBean
import com.talratra.module.goods.bean.Header
import com.talratra.module.goods.bean.HeaderService
import com.talratra.module.goods.bean.PriceBean
import com.talratra.module.goods.bean.QualityPromiseModel
import com.talratra.module.goods.bean.SkuChooseBean
import com.talratra.module.goods.view.detail.adapter.CategoryViewBinder
import com.talratra.module.goods.view.detail.adapter.DetailImageVB
import com.talratra.module.goods.view.detail.adapter.HeaderChooseVB
import com.talratra.module.goods.view.detail.adapter.HeaderServiceViewBinder
import com.talratra.module.goods.view.detail.adapter.HeaderViewBinder
import com.talratra.module.goods.view.detail.adapter.ImageViewBinder
import com.talratra.module.goods.view.detail.adapter.TextViewBinder
import com.talratra.module.goods.view.detail.viewmodel.GoodsDetailViewModel
import com.talratra.module.goods.view.detail.widget.ActDialogFragment
import com.talratra.module.goods.view.detail.widget.CouponDialogFragment
import com.talratra.module.goods.view.detail.widget.GoodsOnsaleSkuDialogFragment
import com.talratra.module.goods.view.detail.widget.GoodsSkuDialogFragmentV170
import com.talratra.module.goods.view.detail.widget.PurchaseNotesDialogFragment
import com.talratra.module.goods.view.detail.widget.ServiceDialogFragment

import com.common.base.utils.ScreenUtils
import com.common.base.util.ToastUtils
import common.base.model.event.AddCartEvent
import common.module.goods.detail.bean.CategoryBean

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.TreeMap

/**
 * Holds all page state in mutable fields set from the arguments and from each detail response.
 * Rows live in items, which the adapter reads directly, so every change to items must be followed
 * by a matching adapter notify call.
 */
class DetailOfGoodsFragment : DetailFragment<GoodsDetailViewModel>() {

    /**
     * Static entry points that let callers outside the class reach its private actions; each one
     * only forwards to the instance method named in its body.
     */
    companion object {
        fun newInstance(): DetailOfGoodsFragment = DetailOfGoodsFragment()

        /** The position of the detail's first content row, which the header scrolls to. */
        fun getScrollOffset(fragment: DetailOfGoodsFragment): Int = fragment.contentStartIndex

        /**
         * Passes clickCart and isOk unchanged into the standard SKU dialog's arguments of the same
         * names.
         */
        @JvmStatic
        fun showSkuDialog(fragment: DetailOfGoodsFragment, clickCart: Boolean, isOk: Boolean) = fragment.showSkuDialog(clickCart, isOk)

        /** The buy button of an upcoming sale: remind me when it starts. */
        @JvmStatic
        fun buyNow(fragment: DetailOfGoodsFragment) = fragment.requestCalendarPermission()

        /**
         * Shares the given body rather than goodsDetails.share_body, so callers choose which share
         * model is used.
         */
        @JvmStatic
        fun showShareDialog(fragment: DetailOfGoodsFragment, body: YaoShareModel) = fragment.shareGoods(body)

        /** Template-2 sale goods are bought through the sale SKU picker. */
        @JvmStatic
        fun gotoOrderConfirm(fragment: DetailOfGoodsFragment) = fragment.showOnsaleSkuDialog()
    }

    /**
     * Read-only views onto the state that outside callers need; setStatus overwrites restTime,
     * which the SKU row click reads to decide whether the sale is over.
     */
    fun getBlockName(): String? = fromBlock
    /** Where the sale was entered from: 1 for a pick. */
    fun getEntrance(): Int = isPick
    fun setStatus(status: Int) {
        restTime = status
    }
    /**
     * isOnsale doubles as the buy mode: 1 selects the sale flow, 0 the regular cart flow.
     */
    fun getBuyMode(): Int = isOnsale
    fun getSaleStatus(): Int = restTime
    fun getOtherUrl(): String? = seeOthers

    /**
     * The adapter and its backing list are created in initView; touching either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MultiTypeAdapter
    private lateinit var items: MutableList<Any>

    /**
     * Last bound detail response, first taken from the "model" argument and then from each view
     * model result; null until one of those arrives.
     */
    var goodsDetails: GoodsDetailsBean? = null
    /**
     * The SKU last picked in a dialog, reported over the goods_choose event. Its specIds preselect
     * that choice when a SKU dialog opens again, and it is cleared when the inventory-shortage
     * event fires.
     */
    private var chosenSku: SkuChooseBean? = null

    /**
     * The row object at position 0; price and image events change it in place, so a later rebind
     * of that row shows the new values.
     */
    private var header: Header? = null

    var goodsId: String? = null

    /**
     * Flags read from the arguments, each compared against 1; they pick the request type, the
     * bottom bar layout and which dialog the buy flows open.
     */
    var isActivity: Int = 0
    var isPick: Int = 0
    var isOnsale: Int = 0
    /**
     * Supplier of the chosen SKU, copied from each goods_choose event.
     */
    var supplierId: String? = ""

    /**
     * The SKU selector row. The same instance is reused across rebinds, so its hint survives and
     * onResume can insert it later.
     */
    private var defaultSku = SkuChooseBean()

    /**
     * Guards onResume so the share reward toast and row insertion happen at most once per fragment
     * instance.
     */
    var skuPromptShown: Boolean = false
    /**
     * Body of the reminder request. It is filled with goods_id and onsale_id before the calendar
     * permission prompt and sent once the calendar event is saved; a TreeMap keeps the keys
     * sorted.
     */
    private val requestParams = TreeMap<String, String>()

    var requestId: String? = ""
    var ypm: String? = ""
    var fromBlock: String? = ""
    var params: String? = ""
    var onsaleId = ""
    /**
     * Starts at -1 until a sale response sets it; 0 is treated as the sale having ended, both by
     * the SKU row click and by the buy button text.
     */
    var restTime: Int = -1
    /**
     * Sale stock copied from the response; 0 means sold out in the sale flow.
     */
    var stock: Int = 0
    /**
     * Link to other sales; whether it is empty picks the text on the sold-out buy button.
     */
    var seeOthers: String? = null
    var goodsCode = ""
    var source = ""
    var shareParams = TreeMap<String, String>()
    /**
     * 1 when fromBlock is "new" or "lowPrice", else 0; it is sent with each detail request.
     */
    var listType: Int = 0

    /**
     * Adapter index of the first content row after the category row. It starts at 2 and is reset
     * on every bind that has content. Example: header, SKU row, service row, quality row and
     * category make the index 5.
     */
    private var contentStartIndex = 2

    /**
     * Scroll distance over which the toolbar fades in, taken from the first value of
     * ScreenUtils.getScreenSize(). It is read once, when the fragment is constructed.
     */
    private val scrollThreshold = ScreenUtils.getScreenSize()[0].toFloat()
    /**
     * Built on first use, so requireContext() only runs once initView registers the binder. The
     * sale-end and scroll-click callbacks reach this fragment through HeaderBinderCallback.
     */
    private val headerViewBinderLazy = lazy {
        HeaderViewBinder(requireContext()).apply {
            val callback = HeaderBinderCallback(this@DetailOfGoodsFragment)
            setOnSaleEnd(SaleFinishAction(callback))
            onScrollClick = ScrollToHeaderAction(callback)
        }
    }

    /**
     * Subscribes to app-wide events tied to this fragment's lifecycle. Each handler assumes
     * initView has already created adapter and items, which is why this runs after that setup.
     */
    private fun observeLiveEvents() {
        LiveEventBus.get("goods_choose", SkuChooseBean::class.java)
            .observe(this, object : Observer<SkuChooseBean> {
                override fun onChanged(t: SkuChooseBean) {
                    // Copies the choice into the header, the SKU row object and the dialog state.
                    // It then redraws only row 1, the SKU row, with the bean as payload, and only
                    // when a spec was actually chosen.
                    header?.choose = t.hint
                    chosenSku = t
                    defaultSku.hint = t.hint
                    supplierId = t.supplierId

                    if (t.chooseMap?.isNotEmpty() == true || t.chooseList?.isNotEmpty() == true) {
                        adapter.notifyItemChanged(1, t)
                    }
                }
            })

        LiveEventBus.get<Any>("goods_inventory_shortage")
            .observe(this, object : Observer<Any> {
                override fun onChanged(t: Any?) {
                    //清空列表
                    items.clear()
                    // Empties the page and refetches through onSaleStart, so the rebuild comes
                    // from the next detail response. chosenSku is dropped so the next dialog opens
                    // with no spec preselected.
                    adapter.notifyDataSetChanged()
                    chosenSku = null
                    onSaleStart()
                }
            })

        LiveEventBus.get("car_success", AddCartEvent::class.java)
            .observe(this, object : Observer<AddCartEvent> {
                override fun onChanged(t: AddCartEvent) {
                    // Only a zero code plays the animation. The card starts from the first goods
                    // image, lands on the cart icon and then shows cartNum on the badge.
                    if (t.code == 0)
                        playAddCartAnimation(
                            requireView().findViewById<FrameLayout>(R.id.goods_fl_root),
                            goodsDetails?.img?.firstOrNull(),
                            t.cartNum,
                            requireView().findViewById(R.id.goods_detail_iv_car)
                        )
                }
            })

        LiveEventBus.get("ORDER_CHANGE", String::class.java).observe(this,
            object : Observer<String> {
                override fun onChanged(t: String?) {
                    // Cart counts only apply to regular goods, so sale pages skip the request
                    // after an order change; the login event below does the same.
                    if (isOnsale == 0)
                        getViewModel().requestCartNumber()
                }
            })
        LiveEventBus.get("login", String::class.java).observe(
            this, object : Observer<String> {
                override fun onChanged(t: String?) {
                    if (isOnsale == 0)
                        getViewModel().requestCartNumber()
                }
            }
        )
        LiveEventBus.get("goods_sku_header_img", String::class.java)
            .observe(this, object : Observer<String> {
                override fun onChanged(t: String?) {
                    // Replaces the first header image and redraws row 0 with the URL as payload.
                    header?.img?.set(0, t!!)
                    adapter.notifyItemChanged(0, t)
                }
            })
        LiveEventBus.get("goods_sku_price", PriceBean::class.java)
            .observe(this, object : Observer<PriceBean> {
                override fun onChanged(t: PriceBean?) {
                    // Redraws row 0 with the price payload and stores the price on the header, so
                    // a full rebind keeps it.
                    adapter.notifyItemChanged(0, t)
                    header?.price = t!!.price
                }
            })
    }

    /**
     * Prepares the reminder body, then asks for calendar access with request code 6. The answer
     * arrives in onRequestPermissionsResult, which adds the calendar event.
     */
    private fun requestCalendarPermission() {
        // A missing id becomes an empty string, so the !! below does not throw.
        val id = if (goodsDetails?.id != null) goodsDetails?.id else ""
        requestParams["goods_id"] = id!!
        requestParams["onsale_id"] = onsaleId

        requestPermissions(
            arrayOf(
                Manifest.permission.WRITE_CALENDAR,
                Manifest.permission.READ_CALENDAR
            ),
            6
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 6 is the calendar permission request
        if (requestCode == 6) {
            // Only the first result, WRITE_CALENDAR, is checked; a denial does nothing.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                addCalendarReminder()
            }
        }
    }

    /**
     * Turns the sale's remind_config into a calendar event; with no config or an empty title
     * nothing happens. On success setRemind sends requestParams, and the remind LiveData observer
     * then updates the buy button.
     */
    private fun addCalendarReminder() {
        val remind = goodsDetails?.onsale?.remind_config
        if (remind != null) {
            // Both times must match this pattern; parse throws ParseException on any other format.
            val df = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val startTime =
                df.parse(remind.start_time).time
            val endTime =
                df.parse(remind.end_time).time
            if (!TextUtils.isEmpty(remind.title)) {
                CalendarUtils.addEventReminder(
                    context,
                    remind.title!!,
                    remind.desc,
                    startTime,
                    endTime,
                    remind.before ?: 0,
                    object : CalendarUtils.onCalendarRemindListener {
                        override fun onSuccess() {
                            getViewModel().setRemind(requestParams)
                        }

                        // Errors are ignored, so no remind request is sent and the button keeps
                        // its text.
                        override fun onError(status: CalendarUtils.onCalendarRemindListener.Status?) {
                        }
                    })
            }
        }
    }

    /**
     * Opens the sale SKU picker for template-2 goods. Unlike showSkuDialog, it sends no activity,
     * pick or click flags.
     */
    private fun showOnsaleSkuDialog() {
        val goodsSkuDialogFragmentV170 = GoodsOnsaleSkuDialogFragment()
        val bundle = Bundle()
        bundle.putString("request_id", requestId)
        bundle.putString("from_block", fromBlock)
        bundle.putString("params", params)
        bundle.putString("id", goodsDetails?.id)
        bundle.putString("ypm", ypm)
        bundle.putString("source", source)
        bundle.putString("img", goodsDetails?.img?.firstOrNull())
        bundle.putInt(
            "can_buy_num",
            goodsDetails?.onsale?.can_buy_num ?: 0
        )
        bundle.putString("onsale_id", onsaleId)
        bundle.putString(
            "limit_buy",
            goodsDetails?.onsale?.limit_buy
        )
        // isOnsale is passed as a boolean that is true only for 1.
        bundle.putBoolean("isOnsale", isOnsale == 1)
        chosenSku?.run {
            bundle.putString("specIds", specIds)
        }
        goodsSkuDialogFragmentV170.arguments = bundle
        goodsSkuDialogFragmentV170.show(childFragmentManager)
    }

    /**
     * Order matters: the adapter and items must exist before observeLiveEvents and
     * bindGoodsDetails run, since both write to them.
     */
    override fun initView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.goods_detail_rv)
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        layoutManager.run {
            // Lets the shared pool reuse rows when the RecyclerView is detached.
            recycleChildrenOnDetach = true
        }
        recyclerView.layoutManager = layoutManager
        adapter = MultiTypeAdapter().apply {
            // Each model class maps to one binder; only bindGoodsDetails and onResume decide the
            // row order.
            register(Header::class.java, getHeaderViewBinder())
            // Each tap on the service row passes a key. The matching dialog reads its data from
            // goodsDetails at tap time, so it shows the latest bound response; unknown keys do
            // nothing.
            register(HeaderService::class.java, HeaderServiceViewBinder(requireContext()) { str, position ->
                when (str) {
                    "coupon" -> {
                        // Logs the coupon tap with the page's tracking values before opening the
                        // dialog.
                        YaoLog.post(
                            "app://shop.example/goods/goodsDetail?id=$goodsId&ypm=goodsDetail.coupon&request_id=$requestId&from_block=$fromBlock"
                        )
                        CouponDialogFragment().apply {
                            arguments = Bundle().apply {
                                putString("id", goodsId)
                            }
                        }.show(childFragmentManager)
                    }
                    "act" -> {
                        ActDialogFragment().apply {
                            arguments = Bundle().apply {
                                this.putSerializable(
                                    "list",
                                    goodsDetails?.promition
                                )
                            }
                        }.show(childFragmentManager)
                    }
                    "purchase" -> {
                        PurchaseNotesDialogFragment().apply {
                            arguments = Bundle().apply {
                                this.putSerializable(
                                    "list",
                                    goodsDetails?.must_know
                                )
                            }
                        }.show(childFragmentManager)
                    }
                    "service" -> {
                        ServiceDialogFragment().apply {
                            arguments = Bundle().apply {
                                this.putSerializable(
                                    "model",
                                    goodsDetails?.customer_service
                                )
                                putString("id", goodsId)
                                this.putSerializable(
                                    "list",
                                    goodsDetails?.services
                                )
                            }
                        }.show(childFragmentManager)
                    }
                }
            })
            register(QualityPromiseModel::class.java, DetailImageVB())
            register(CategoryBean::class.java, CategoryViewBinder())
            // The SKU row's tap picks the dialog. Sale goods check end, stock and template in that
            // order, for example restTime 5 with stock 0 gives the sold-out toast, and stock 3
            // with tpl 2 opens the sale picker. Regular goods always open the standard dialog,
            // with isOk true for picks.
            register(SkuChooseBean::class.java, HeaderChooseVB { str, position ->
                if (str == "choose" && goodsDetails != null) {
                    YaoLog.post(
                        "app://shop.example/goods/goodsDetail?id=$goodsId&ypm=goodsDetail.sku&request_id=$requestId&from_block=$fromBlock"
                    )
                    if (isOnsale == 1) {
                        if (restTime == 0) {
                            ToastUtils.show("活动已结束")
                        } else if (stock == 0) {
                            ToastUtils.show("商品已抢完")

                        } else if (goodsDetails != null && goodsDetails?.tpl == 2) {
                            showOnsaleSkuDialog()
                        } else {
                            showSkuDialog()
                        }
                    } else {
                        showSkuDialog(isOk = isPick == 1)
                    }
                }
            })
            // GoodsItemBean rows use one of two binders: type "img" goes to ImageViewBinder, and
            // any other type, null included, goes to TextViewBinder.
            register(GoodsItemBean::class)
                .to(TextViewBinder(), ImageViewBinder())
                .withKotlinClassLinker { _, item ->
                    if (item.type == "img") ImageViewBinder::class else TextViewBinder::class
                }
        }
        requireView().findViewById<RecyclerView>(R.id.goods_detail_rv).adapter = adapter
        items = ArrayList<Any>()
        adapter.items = items
        // The status bar spacer and the toolbar start fully transparent and fade in as the list
        // scrolls.
        requireView().findViewById<View>(R.id.view_statusbar_height).layoutParams.height = ScreenUtils.getStatusBarHeight()
        requireView().findViewById<View>(R.id.view_statusbar_height).alpha = 0f
        // mutate() gives this toolbar its own drawable state, so the alpha change does not spread
        // to other users of the same background.
        requireView().findViewById<Toolbar>(R.id.toolbar).background.mutate().alpha = 0
        requireView().findViewById<RecyclerView>(R.id.goods_detail_rv).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 背景颜色处理
                val scrollDistance =
                    requireView().findViewById<RecyclerView>(R.id.goods_detail_rv)
                        .computeVerticalScrollOffset().toFloat()
                // Alpha grows linearly with the offset up to scrollThreshold, then stays opaque.
                // Example: with a threshold of 1080 and an offset of 540, alpha is 0.5 and the
                // toolbar alpha is 127.
                if (scrollDistance <= scrollThreshold) {
                    val alpha = scrollDistance / scrollThreshold
                    requireView().findViewById<Toolbar>(R.id.toolbar).background.mutate().alpha =
                        (255 * alpha).toInt()
                    requireView().findViewById<View>(R.id.view_statusbar_height).alpha = alpha
                } else {
                    requireView().findViewById<Toolbar>(R.id.toolbar).background.mutate().alpha =
                        255
                    requireView().findViewById<View>(R.id.view_statusbar_height).alpha = 1f
                }
            }
        })

        requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_cart)
            .setOnClickListener(AddCartClickListener(this))

        requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy)
            .setOnClickListener(BuyClickListener(this))

        requireView().findViewById<ImageView>(R.id.goods_detail_iv_share)
            .setOnClickListener { goodsDetails?.let { shareGoods(it.share_body) } }

        requireView().findViewById<ImageView>(R.id.goods_detail_iv_car)
            .setOnClickListener(CartClickListener(this))

        requireView().findViewById<TextView>(R.id.goods_detail_no_tv_home)
            .setOnClickListener { requireActivity().onBackPressed() }

        observeLiveEvents()

        // Without arguments no flags are read and goodsId stays null, so onSaleStart returns
        // without fetching.
        if (arguments != null) {
            params = arguments?.getString("params")
            requestId = arguments?.getString("request_id")
            fromBlock = arguments?.getString("from_block")
            goodsId = arguments?.getString("id")
            // getInt returns 0 for a missing key, so each flag defaults to 0.
            isActivity = arguments?.getInt("is_activity")!!
            isPick = arguments?.getInt("is_pick")!!
            ypm = arguments?.getString("ypm")
            isOnsale = arguments?.getInt("is_onsale")!!
            this.onsaleId = arguments?.getString("onsale_id") ?: ""
            this.source = arguments?.getString("source") ?: ""
            listType =
                if (fromBlock == "new" || fromBlock == "lowPrice") 1
                else 0
            // A model passed in the arguments is drawn at once, before a network response replaces
            // it.
            goodsDetails = arguments?.getSerializable("model") as GoodsDetailsBean
            goodsDetails?.let { bindGoodsDetails(it) }

        }
        // The back button reads "back to members" for picks and "back to home" otherwise.
        requireView().findViewById<TextView>(R.id.goods_detail_no_tv_home)
            .setText(if (isPick == 1) "返回会员" else "返回首页")
    }

    /**
     * initData runs before the observers attach; each LiveData below is observed with the fragment
     * as owner.
     */
    override fun initViewModelObservers() {
        super.initViewModelObservers()
        getViewModel().initData()
        getViewModel().getGoodsDetailData().observe(this, object : Observer<GoodsDetailsBean> {
            override fun onChanged(t: GoodsDetailsBean?) {
                // Each detail response fully rebuilds the list and the bottom bar.
                bindGoodsDetails(t!!)
            }
        })
        getViewModel().getCartNumberData().observe(this, object : Observer<GoodsCartNubmerBean> {
            override fun onChanged(it: GoodsCartNubmerBean) {
                // The badge is updated only for regular goods not marked no_sale; a count of 0
                // hides it.
                if (goodsDetails?.no_sale != "1" && isOnsale == 0 && isPick == 0) {
                    requireView().findViewById<TextView>(R.id.goods_detail_car_tv_num).text =
                        it.number.toString()
                    requireView().findViewById<TextView>(R.id.goods_detail_car_tv_num).visibility =
                        if (it.number == 0) View.GONE else View.VISIBLE
                }
            }
        })

        // Runs after setRemind succeeds. It shows a success toast, switches the buy button to a
        // disabled grey state showing the start time, and posts notify_calendar.
        getViewModel().getRemindData().observe(this, object : Observer<HttpCommonBean> {
            override fun onChanged(t: HttpCommonBean?) {
                ToastUtils.show("设置提醒成功")
                // The date shown is the text between the first '-' and the last ':' of start_time;
                // for a "yyyy-MM-dd HH:mm:ss" value that is "MM-dd HH:mm". If either mark is
                // missing, the button is left as it is.
                var start_index = goodsDetails?.onsale?.start_time?.let {
                    it.indexOfFirst { c -> "-" == c.toString() }
                } ?: -1
                var end_index = goodsDetails?.onsale?.start_time?.let {
                    it.indexOfLast { c -> ":" == c.toString() }
                } ?: -1
                if (start_index > -1 && end_index > -1) {
                    val dateStr = goodsDetails?.onsale?.start_time?.substring(start_index + 1, end_index)
                    requireView().findViewById<TextView>(R.id.tv_detail_buy).text =
                        "已设置，${dateStr} 开抢"
                    requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy)
                        .setBackgroundColor(resources.getColor(R.color.color_999ca6))
                    requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy)
                        .isEnabled = false
                }

                LiveEventBus.get<Any>("notify_calendar")
                    .post("")

            }
        })

        // A successful share report sets the flag that onResume turns into the buying unlock.
        getViewModel().getShareData().observe(this, Observer<Any> {
            SPUtils.put("SHARE_CLICK_DETAIL", true)
        })
    }

    /**
     * Runs the share reward at most once and clears the flag first. Upcoming sales only switch the
     * button to the reminder text. Live sales also insert the SKU row and tell the header binder
     * about the share.
     */
    override fun onResume() {
        super.onResume()
        val sharePrompt = SPUtils.get("SHARE_CLICK_DETAIL", false)
        if (sharePrompt == true && !skuPromptShown) {
            SPUtils.put("SHARE_CLICK_DETAIL", false)
            skuPromptShown = true
            ToastUtils.show("你已获得抢购资格")
            if (goodsDetails?.onsale?.is_next == 1) {
                requireView().findViewById<TextView>(R.id.tv_detail_buy).text = "开抢提醒我"
            } else {
                requireView().findViewById<TextView>(R.id.tv_detail_buy).text = "立即抢购"
                // Index 2 places the row after the header and service rows, which a locked sale
                // shows first.
                items.add(2, defaultSku)
                adapter.notifyItemInserted(2)
                getHeaderViewBinder().onShared()
            }

            //设置为已分享
            goodsDetails?.onsale?.is_shared = 1
        }
    }


    /**
     * Chooses the request type with activity first, then pick, then sale, and an empty type when
     * none is set. Example: isActivity 0, isPick 1 and isOnsale 1 give "pick". Returns early when
     * goodsId is null.
     */
    override fun onSaleStart() {
        val id = goodsId ?: return
        val type = if (isActivity == 1) {
            "activity"
        } else if (isPick == 1) {
            "pick"
        } else if (isOnsale == 1) {
            "onsale"
        } else {
            ""
        }
        getViewModel().requestGoodsDetail(id, type, onsaleId, listType)
    }

    override fun onFirstVisible() {
        super.onFirstVisible()
        onSaleStart()
    }

    override fun shouldCache() = false

    override fun createViewModel(): BaseViewModel = ViewModelProviders.of(this).get(GoodsDetailViewModel::class.java)

    override fun getLayoutId(): Int = R.layout.goods_activity_detail

    /**
     * Clears the share flag when the view goes, so it does not carry into the next detail view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        SPUtils.put("SHARE_CLICK_DETAIL", false)
    }

    /**
     * Records onsale_id and goods_id, then shares. Only the success callback logs the event and
     * reports the share, and that report's result sets the SHARE_CLICK_DETAIL flag.
     */
    private fun shareGoods(model: YaoShareModel) {
        shareParams["onsale_id"] = onsaleId
        shareParams["goods_id"] = goodsDetails?.id ?: ""
        ShareUtils(model = model).run {
            setOnShareSuccessListener {
                YaoLog.post(
                    YaoLog.get(
                        "app://shop.example/onsale/goodsDetail?id=${goodsDetails?.id}&on_sales_id=${onsaleId}" + "&ypm=onsale.goodsShare" +
                                "&request_id=" + requestId
                            + "&from_block=" + fromBlock
                    )
                )
                getViewModel().reportShare(shareParams)
            }
            share(activity)
        }

    }

    /**
     * Opens the standard SKU dialog with every page flag and tracking value; specIds is added only
     * once a SKU has been chosen.
     */
    private fun showSkuDialog(clickCart: Boolean = false, isOk: Boolean = false) {
        GoodsSkuDialogFragmentV170().apply {
            arguments = Bundle().apply {
                this.putString("request_id", requestId)
                this.putString("ypm", ypm)
                this.putString("from_block", fromBlock)
                this.putString("params", params)
                this.putString("id", goodsDetails?.id)
                this.putString("source", source)
                this.putString("img", goodsDetails?.img?.firstOrNull())
                this.putString("onsale_id", onsaleId)
                this.putInt(
                    "can_buy_num",
                    goodsDetails?.onsale?.can_buy_num ?: 0
                )
                this.putBoolean("isAct", isActivity == 1)
                this.putBoolean("isOnsale", isOnsale == 1)
                this.putBoolean("isPick", isPick == 1)
                this.putString(
                    "limit_buy",
                    goodsDetails?.onsale?.limit_buy
                )
                chosenSku?.let {
                    this.putString("specIds", it.specIds)
                }
                this.putBoolean("isOk", isOk)
                this.putBoolean("clickCart", clickCart)
            }
        }.show(childFragmentManager)
    }

    /**
     * Inflates a card holding the image at URL s into group, flies it along a curve to the cart
     * icon view, then shows d on the cart badge and hides the badge at 0.
     */
    private fun playAddCartAnimation(group: ViewGroup, s: String?, d: Int, view: ImageView) {
        val imageViewWidth = ScreenUtils.dp2px(120)
        val imageViewHeight = ScreenUtils.dp2px(120)
        val groupLocation = IntArray(2)
        group.getLocationInWindow(groupLocation)
        val cartView = LayoutInflater.from(context).inflate(R.layout.goods_anim_cart, group, false)
        val goodsLayout = cartView.findViewById<LinearLayout>(R.id.goods_detail_ll_cart_good)
        val imageView = goodsLayout.findViewById<ImageView>(R.id.goods_detail_iv_cart_good)
        Glide.with(this).load(s).into(imageView)
        group.addView(cartView)
        val buttomViewLocation = IntArray(2)
        view.getLocationInWindow(buttomViewLocation)

        // The start centres the 120dp card within the display, less group's window offset. The end
        // puts the card's left and top edges 40% of its size before the cart icon's top-left
        // corner, all in group's coordinates.
        val startX = (ScreenUtils.getDisplay().width - groupLocation[0] - imageViewWidth) / 2
        val startY = (ScreenUtils.getDisplay().height - groupLocation[1] - imageViewHeight) / 2
        val endX = buttomViewLocation[0] - groupLocation[0] - imageViewWidth * 0.4F
        val endY = buttomViewLocation[1] - groupLocation[1] - imageViewHeight * 0.4F
        val path = Path()
        path.moveTo(startX.toFloat(), startY.toFloat())
        // Quadratic curve bending through a control point at the left edge, a quarter of the
        // display height down.
        path.quadTo(0f, ScreenUtils.getDisplay().height / 4f, endX, endY)
        val oa = ObjectAnimator.ofFloat(goodsLayout, "scaleX", 1f, .2f)
        val oa2 = ObjectAnimator.ofFloat(goodsLayout, "scaleY", 1f, .2f)
        val oa3 = ObjectAnimator.ofFloat(goodsLayout, "x", "y", path)
        val oa4 = ObjectAnimator.ofFloat(goodsLayout, "alpha", 0f, 1f)

        val animatorSet = AnimatorSet()
        // The fade-in plays first, then the path runs with both shrinks to 20% at once. The 500 ms
        // duration applies to each child, so the whole run lasts about one second.
        animatorSet.play(oa4).before(oa3)
        animatorSet.play(oa3).with(oa)
        animatorSet.play(oa3).with(oa2)
        animatorSet.duration = 500
        animatorSet.interpolator = LinearInterpolator()
        // The listener sits on the path animator, the last to end; it removes the card, and view?.
        // skips the badge update when the view is gone.
        oa3.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                group.removeView(cartView)
                this@DetailOfGoodsFragment.view?.findViewById<TextView>(R.id.goods_detail_car_tv_num)?.text = d.toString()
                this@DetailOfGoodsFragment.view?.findViewById<TextView>(R.id.goods_detail_car_tv_num)?.visibility =
                    if (d == 0) View.GONE else View.VISIBLE
            }
        })
        animatorSet.start()
    }

    /**
     * Rebuilds the row list from g and sets the bottom bar. Rows go header, optional SKU row,
     * service row, optional quality promise, then a category row and the content. A no_sale value
     * of "1" shows the empty state and adds no rows.
     */
    private fun bindGoodsDetails(g: GoodsDetailsBean) {
        items.clear()
        goodsDetails = g
        if (isPick == 1) {
            requireView().findViewById<ImageView>(R.id.goods_detail_iv_share).visibility =
                View.GONE
        }

        if ("1" == goodsDetails?.no_sale) {
            requireView().findViewById<ConstraintLayout>(R.id.goods_detail_cl_empty).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy).visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.goods_detail_iv_share).visibility =
                View.GONE
            requireView().findViewById<ImageView>(R.id.goods_detail_iv_car).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.goods_detail_car_tv_num).visibility =
                View.GONE
        } else {
            var buttonStr = ""
            val endTime: Long
            // Regular goods show the cart button while in stock and otherwise a disabled grey
            // sold-out buy button. The badge shows cart_nums and is hidden at 0; there is no
            // countdown, so endTime is 0.
            if (isOnsale == 0 && isPick == 0) {
                if (g.stock > 0) {
                    requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_cart).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy)
                        .setBackgroundColor(resources.getColor(R.color.color_999ca6))
                    requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_cart).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy).isEnabled =
                        false
                    requireView().findViewById<TextView>(R.id.tv_detail_buy).text = "已售罄"
                }
                requireView().findViewById<ImageView>(R.id.goods_detail_iv_car).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.goods_detail_car_tv_num).visibility =
                    if (g.cart_nums != 0) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(R.id.goods_detail_car_tv_num).text =
                    g.cart_nums.toString()
                endTime = 0
            } else {
                // Sale and pick goods hide the cart and reset the buy button to enabled orange;
                // the text chosen below may disable it again.
                requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy)
                    .setBackgroundColor(resources.getColor(R.color.color_ff6a45))
                requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy).visibility =
                    View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_cart).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.goods_detail_iv_car).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.goods_detail_car_tv_num).visibility =
                    View.GONE

                stock = g.stock
                restTime = goodsDetails?.onsale?.rest_time ?: 0
                seeOthers = goodsDetails?.onsale?.see_others
                goodsCode = g.goods_id
                if (!TextUtils.isEmpty(g.share_body.content)) {
                    requireView().findViewById<ImageView>(R.id.goods_detail_iv_share).visibility =
                        View.VISIBLE
                } else {
                    requireView().findViewById<ImageView>(R.id.goods_detail_iv_share).visibility =
                        View.GONE
                }
                requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy).isEnabled = true

                // Upcoming sale: with no share requirement, an existing reminder gives the
                // disabled "set" state and otherwise the reminder prompt; with a requirement, an
                // unshared user is asked to share first.
                if (goodsDetails?.onsale?.is_next == 1) {
                    if (goodsDetails?.onsale?.need_share == 0) {
                        if (goodsDetails?.onsale?.remind != 0) {
                            var start_index = goodsDetails?.onsale?.start_time?.let {
                                it.indexOfFirst { c -> "-" == c.toString() }
                            } ?: -1
                            if (start_index > -1) {
                                // Here the date is everything after the first '-', seconds
                                // included, such as "MM-dd HH:mm:ss".
                                val dateStr = goodsDetails?.onsale?.start_time?.substring(start_index + 1)
                                buttonStr = "已设置，${dateStr} 开抢"
                                requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy)
                                    .setBackgroundColor(resources.getColor(R.color.color_999ca6))
                                requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy).isEnabled =
                                    false
                            }
                        } else {
                            buttonStr = "开抢提醒我"
                        }
                    } else if (goodsDetails?.onsale?.is_shared == 0) {
                        buttonStr = "分享获取抢购资格"
                    } else if (goodsDetails?.onsale?.remind == 0) {
                        buttonStr = "开抢提醒我"
                    } else {
                        var start_index = goodsDetails?.onsale?.start_time?.let {
                            it.indexOfFirst { c -> "-" == c.toString() }
                        } ?: -1

                        if (start_index > -1) {
                            val dateStr = goodsDetails?.onsale?.start_time?.substring(start_index + 1)
                            buttonStr = "已设置，${dateStr} 开抢"
                            requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy)
                                .setBackgroundColor(resources.getColor(R.color.color_999ca6))
                            requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy).isEnabled =
                                false
                        }
                    }
                } else {
                    if (isPick != 1) {
                        // Live sale with stock and time left: a share gate comes first when
                        // needed, then any can_buy other than 1 shows limit_buy with a
                        // limit-reached note on a disabled button. Example: need_share 1,
                        // is_shared 1 and can_buy 0 give the limit text.
                        if (stock != 0 && restTime != 0) {
                            if (goodsDetails?.onsale?.need_share == 0) {
                                if (goodsDetails?.onsale?.can_buy != 1) {
                                    requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy)
                                        .setBackgroundColor(resources.getColor(R.color.color_999ca6))
                                    requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy).isEnabled =
                                        false
                                    buttonStr = goodsDetails?.onsale?.limit_buy + "，已达购买上限"
                                } else {
                                    buttonStr = "立即抢购"
                                }
                            } else if (goodsDetails?.onsale?.is_shared == 0) {
                                buttonStr = "分享获取抢购资格"
                            } else {
                                if (goodsDetails?.onsale?.can_buy != 1) {
                                    requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy)
                                        .setBackgroundColor(resources.getColor(R.color.color_999ca6))
                                    requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy).isEnabled =
                                        false
                                    buttonStr = goodsDetails?.onsale?.limit_buy + "，已达购买上限"
                                } else {
                                    buttonStr = "立即抢购"
                                }
                            }

                        } else {
                            // Sold out or ended: the text points to the next preview when
                            // seeOthers is empty, and to other sales otherwise.
                            if (TextUtils.isEmpty(seeOthers)) {
                                buttonStr = "抢光啦，看看下场预告吧"
                            } else {
                                buttonStr = "抢光啦，看看其他特卖吧"
                            }
                        }
                    } else {
                        // Picks hide sharing and always show a dark, enabled buy-now button.
                        requireView().findViewById<ImageView>(R.id.goods_detail_iv_share).visibility =
                            View.GONE
                        requireView().findViewById<LinearLayout>(R.id.goods_detail_ll_buy)
                            .setBackgroundColor(resources.getColor(R.color.color_1a1b1f))
                        buttonStr = "立即购买"
                    }
                }

                requireView().findViewById<TextView>(R.id.tv_detail_buy).text = buttonStr
                // A non-positive end_time is kept as it is; a positive one is taken as a remaining
                // offset in milliseconds and added to the current time. Example: 60000 gives now
                // plus one minute.
                endTime = if (g.end_time.toInt() <= 0) g.end_time else
                    g.end_time + System.currentTimeMillis()
            }

            // The header is always row 0, and the SKU hint is reset to the default text on every
            // rebind.
            header = Header(
                g.img,
                g.price,
                g.original_cost,
                g.title,
                g.promition,
                "选择配色和尺码",
                endTime,
                restTime,
                g.stock,
                isOnsale == 1,
                goodsDetails?.onsale?.is_next == 1,
                g.onsale
            )
            items.add(header!!)

            defaultSku.hint = "选择配色和尺码"
            // && binds tighter than ||, so non-sale goods always get the SKU row. Sale goods get
            // it only with stock and time left, when not upcoming, not waiting on a share and not
            // blocked by can_buy 0.
            if (isOnsale != 1 || (stock != 0 && restTime != 0) && !(goodsDetails?.onsale?.is_next == 1) && !(goodsDetails?.onsale?.need_share == 1 && goodsDetails?.onsale?.is_shared == 0) && !(goodsDetails?.onsale?.can_buy == 0)) {
                items.add(defaultSku)
            }

            items.add(
                HeaderService(
                    g.promition,
                    g.coupon,
                    g.services_digest
                )
            )
            g.quality_promise?.let { it1 -> items.add(it1) }
            // Content rows with a null or empty value are dropped; contentStartIndex records where
            // the remaining rows begin.
            if (g.content.isNotEmpty()) {
                items.add(CategoryBean("详情"))
                contentStartIndex = items.size
                items.addAll(g.content.filterNot { it.value.isNullOrEmpty() })
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Returns the single lazily built header binder used by both the adapter registration and
     * onResume.
     */
    private fun getHeaderViewBinder(): HeaderViewBinder {
        return headerViewBinderLazy.value
    }
}
