/*
 * Shows the sale ("onsale") goods detail on top of GoodsDetailActivity. initView rewires the
 * list's scroll listener, the buy, home, coupon, back and share views, and the share-data
 * observer. The header and appraise binders get sale-specific actions before the adapter is built.
 * The companion's helpers take any GoodsDetailActivity, so code outside the activity can read its
 * state and drive the reminder, share, purchase and template-2 SKU flows. Each detail load after
 * the first tells the view model the page is shown again.
 */
package com.talratra.module.goods.view.detail

import android.os.Bundle
import android.view.View
import app.aspect.AspectManager
import app.goods.patch.detail.OnsaleDetailPatchB
import app.goods.patch.detail.OnsaleToolbarPatch
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.yao.model.YaoShareModel
import com.common.yao.utils.ShareUtils
import com.common.yao.goods.GoodListV130ViewBinder as NewVideoRecommendViewBinder
import com.talratra.module.goods.R
import com.talratra.module.goods.adapter.GoodsDetailBluePrintVB as GoodsDetailAppraiseVB
import com.talratra.module.goods.adapter.GoodsDetailDiscountVB as GoodsDetailInfoPromotionVB
import com.talratra.module.goods.bean.GoodsDetailsBean
import com.talratra.module.goods.view.detail.adapter.HeaderViewBinder
import com.talratra.module.goods.view.detail.widget.GoodsOnsaleSkuDialogFragment
import java.util.TreeMap
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/**
 * The detail of a sale's goods (the flash sale's "onsale" detail): the goods detail with the sale's
 * head row and its buy button, which reminds, asks a share, buys or shows other sales as the sale stands.
 */
@Route(path = "/goods/oldGoodsDetail", name = "特卖商品详情页")
class OnsaleDetailActivity : GoodsDetailActivity() {

    /**
     * Each helper only forwards to the given activity's members; they keep no state of their own.
     */
    companion object {
        fun goodsBean(activity: GoodsDetailActivity): GoodsDetailsBean? = activity.goodDetail
        fun getDetailBean(activity: GoodsDetailActivity): GoodsDetailsBean? = activity.goodDetail
        fun showStart(activity: GoodsDetailActivity): Int = activity.detailIndex
        fun shopStart(activity: GoodsDetailActivity): Int = activity.blueprintIndex
        fun recommendStart(activity: GoodsDetailActivity): Int = activity.recommendIndex
        fun fadeDistance(activity: GoodsDetailActivity): Float = activity.alphaHeight
        fun setTab(activity: GoodsDetailActivity, tab: String) = activity.invokeSelectTab(tab)

        /** What the sale allows: 0 once it is over, else the seconds it has left. */
        fun getOnsaleMode(activity: GoodsDetailActivity): Int = activity.goodDetail?.onsale?.rest_time ?: 0

        /** Where a sold-out sale sends the buyer: its other sales. */
        fun getOnsaleUri(activity: GoodsDetailActivity): String? = activity.goodDetail?.onsale?.see_others

        /** Shows the detail again; [loading] shows the loading state meanwhile, [isPick] asks it as a pick. */
        fun refreshDetail(activity: GoodsDetailActivity, loading: Boolean, isPick: Boolean) {
            // Loading is shown before the reload starts, so the reload's own result replaces it.
            if (loading) activity.getViewModel().showLoading()
            activity.reloadDetail(isPick)
        }

        /** A sale that has not begun: the buyer asks to be reminded when it does. */
        fun navigateToBuy(activity: GoodsDetailActivity) {
            // The TreeMap orders the keys alphabetically, so goods_id comes before onsale_id; a
            // missing id or onsaleId is sent as an empty string.
            activity.getViewModel().setRemind(TreeMap(mapOf("goods_id" to (activity.id ?: ""), "onsale_id" to (activity.onsaleId ?: ""))))
        }

        /** Shares [body]; once shared, the sale may be bought. */
        fun showShare(activity: GoodsDetailActivity, body: YaoShareModel) {
            // The success listener is set before share is called, so a share that finishes at once
            // is still seen.
            ShareUtils(model = body).run {
                setOnShareSuccessListener {
                    // This marks the loaded bean itself, so later reads of goodDetail see the
                    // share without a reload. The report then carries the same two keys as the
                    // reminder.
                    activity.goodDetail?.onsale?.is_shared = 1
                    activity.getViewModel().reportShare(TreeMap(mapOf("goods_id" to (activity.id ?: ""), "onsale_id" to (activity.onsaleId ?: ""))))
                }
                share(activity)
            }
        }

        fun startPurchase(activity: GoodsDetailActivity, clickCart: Boolean, isOk: Boolean) = activity.invokeSkuDialog(clickCart, isOk)

        /** Goods of template 2 are bought through the sale's own SKU picker. */
        fun openTplTwoPage(activity: GoodsDetailActivity) {
            // Missing values fall back to defaults. With no detail, id and img are null. With no
            // pictures, img is null. With no sale, can_buy_num is 0.
            GoodsOnsaleSkuDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("id", activity.goodDetail?.id)
                    putString("img", activity.goodDetail?.img?.firstOrNull())
                    putString("onsale_id", activity.onsaleId)
                    putBoolean("isOnsale", true)
                    putInt("can_buy_num", activity.goodDetail?.onsale?.can_buy_num ?: 0)
                    putString("limit_buy", activity.goodDetail?.onsale?.limit_buy)
                }
            }.show(activity.supportFragmentManager)
        }

        /**
         * Does the same as openTplTwoPage.
         */
        fun showTemplateTwo(activity: GoodsDetailActivity) = openTplTwoPage(activity)
    }

    @JvmField
    @Autowired(name = "params")
    var params: String? = null

    /** 1 when the sale's goods are shown as a pick. */
    val pageMode: Int get() = isPick

    /**
     * Starts false, so only the first invokeLoadDetailData passes false.
     */
    private var shown = false

    /**
     * Matches the last segment of the route path.
     */
    override fun setPage(): String = "oldGoodsDetail"

    override fun initView() {
        super.initView()
        val list = findViewById<RecyclerView>(R.id.goods_detail_rv)
        // Every scroll listener already on the list is dropped, including any added by
        // super.initView, so only RecyclerScrollListener reacts to scrolling.
        list.clearOnScrollListeners()
        list.addOnScrollListener(RecyclerScrollListener(list, this))
        // The cart entry is hidden; buying goes only through the buy button.
        findViewById<android.view.View>(R.id.goods_detail_ll_cart).visibility = android.view.View.GONE
        findViewById<android.view.View>(R.id.goods_detail_ll_buy).setOnClickListener(PurchaseButtonListener(this))
        findViewById<android.view.View>(R.id.goods_detail_no_tv_home).setOnClickListener(HomeButtonListener)
        findViewById<android.view.View>(R.id.cl_buy_coupon).setOnClickListener(CouponClickListener(this))
        findViewById<View>(R.id.iv_back).setOnClickListener(BackClickListener(this))
        findViewById<View>(R.id.goods_detail_iv_share).setOnClickListener(OnsaleToolbarClickListener(this))
        // One shared observer instance; with this activity as owner it stops receiving once the
        // activity is destroyed.
        getViewModel().getShareData().observe(this, ShareClickObserver.instance)
    }

    /**
     * The lambda builds a new header binder each time it is invoked and hands its sale-end action
     * the detail list.
     */
    override fun onHeaderViewBinderProvider(): (() -> HeaderViewBinder)? = {
        (HeaderViewBinderFactory(this).invoke() as HeaderViewBinder).setOnSaleEnd(RecyclerStateAction(findViewById(R.id.goods_detail_rv), this))
    }

    override fun adapterBuilder(vbs: Array<NewVideoRecommendViewBinder>, appraVB: GoodsDetailAppraiseVB, promotionVB: GoodsDetailInfoPromotionVB): SieAdapter {
        // Set before super.adapterBuilder so the binder already has the action when it is added to
        // the adapter.
        appraVB.onBlueprintClick = CollectionNavigateAction(findViewById(R.id.goods_detail_rv), this)
        return super.adapterBuilder(vbs, appraVB, promotionVB)
    }

    /** The sale's goods with the recommended goods and the goods of its earlier sessions; a second load says it is shown anew. */
    override fun invokeLoadDetailData() {
        // With a null id nothing is requested, but shown is still set, so a later load counts as a
        // repeat.
        id?.let { getViewModel().onsaleDetail(it, onsaleId ?: "", shown) }
        shown = true
    }

    /** The toolbar's back arrow: leaves as the system back key does. */
    class BackClickListener(val activity: OnsaleDetailActivity) : View.OnClickListener {
        override fun onClick(it: View) {
            // The click goes through AspectManager's aroundClick with a closure over this
            // listener, the view and a join point built from PART. The back press itself is in
            // onClickAroundBody.
            AspectManager.aspectOf().aroundClick(OnsaleDetailPatchB(arrayOf<Any?>(this, it, Factory.makeJP(PART, this, this, it))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Built once, when the class is first used, naming the listener class for the join
             * point's signature.
             */
            private val PART = onsaleClickPart(BackClickListener::class.java, "OnsaleDetailActivity\$initStatusAndToolbar\$1")

            @JvmStatic
            fun onClickAroundBody(listener: BackClickListener, it: View, joinPoint: JoinPoint) = listener.activity.onBackPressed()
        }
    }
}

/** The toolbar's share button: shares the sale's goods once they have loaded. */
class OnsaleToolbarClickListener(val activity: OnsaleDetailActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        // Same path as the back arrow, with OnsaleToolbarPatch as the closure.
        AspectManager.aspectOf().aroundClick(OnsaleToolbarPatch(arrayOf<Any?>(this, it, Factory.makeJP(PART, this, this, it))).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private val PART = onsaleClickPart(OnsaleToolbarClickListener::class.java, "OnsaleToolbarClickListener")

        @JvmStatic
        fun onClickAroundBody(listener: OnsaleToolbarClickListener, it: View, joinPoint: JoinPoint) {
            // Before the detail has loaded, goodDetail is null and the tap does nothing.
            listener.activity.goodDetail?.let { listener.activity.invokeShare(it.share_body) }
        }
    }
}

/**
 * Builds a method-execution static part for onClick(View it), returning void, on the named class
 * in this package. Both listeners share it and differ only in the class name.
 */
private fun onsaleClickPart(cls: Class<*>, lambda: String): JoinPoint.StaticPart = Factory("OnsaleDetailActivity.kt", cls).let {
    it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.$lambda", "android.view.View", "it", "", "void"), 0)
}
