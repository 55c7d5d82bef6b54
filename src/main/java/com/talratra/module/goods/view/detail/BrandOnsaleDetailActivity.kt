/*
 * Shows the product detail page for a brand sale or a pick item as one list in a two-column
 * staggered grid. The GoodsDetailViewModel LiveData observers rebuild the shared items list, which
 * runs header, optional spec row, guarantee, blueprint, parameters, content, size, must-know and
 * recommend title, followed by pages of recommended goods. While building it they record the start
 * positions blueprintIndex, detailIndex and recommendIndex, and both tab sets scroll to those
 * positions. Nested provider and action classes build view binders whose callbacks read the
 * activity's fields. LiveEventBus events either refresh single rows or clear the list and reload,
 * while an Rx interval and an ObjectAnimator drive the coupon banner.
 */
package com.talratra.module.goods.view.detail

import android.animation.ObjectAnimator
import app.aspect.AspectManager
import app.goods.patch.detail.BrandOnsaleDetailPatchG
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.common.base.view.base.viewmodel.BaseViewModel
import com.common.yao.goods.GoodListV130ViewBinder
import com.common.yao.http.bean.GoodsListBean
import com.common.yao.log.YaoLog
import com.common.yao.model.YaoShareModel
import com.common.yao.utils.ShareUtils
import com.common.yao.view.base.multiTypeAdapter.YaoFootViewBinder
import com.common.yao.view.base.multiTypeAdapter.YaoLoadmoreVB
import com.common.yao.view.widget.OneKeyShareDialog
import com.common.yao.view.widget.YaoShareQRcodeDialogFragment
import com.common.yao.view.widget.itemdecoration.StaggeredItemDecoration
import com.drakeet.multitype.MultiTypeAdapter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.talratra.module.goods.R
import com.talratra.module.goods.adapter.GoodsDetailBluePrintEmptyVB
import com.talratra.module.goods.adapter.GoodsDetailBluePrintVB
import com.talratra.module.goods.adapter.GoodsDetailGuaranteeVB
import com.talratra.module.goods.adapter.GoodsDetailImgTextVB
import com.talratra.module.goods.adapter.GoodsDetailMustKnowVB
import com.talratra.module.goods.adapter.GoodsDetailOtherOnsaleVB
import com.talratra.module.goods.adapter.GoodsDetailParameterVB
import com.talratra.module.goods.adapter.GoodsDetailRecommendTextVB
import com.talratra.module.goods.adapter.GoodsDetailSizeVB
import com.talratra.module.goods.adapter.GoodsDetailSpecificationVB
import com.talratra.module.goods.bean.BestPromotionModel
import com.talratra.module.goods.bean.BrandOnsaleHeader
import com.talratra.module.goods.bean.BuyMustKnowModel
import com.talratra.module.goods.bean.GoodsCommonSkuBean
import com.talratra.module.goods.bean.GoodsDetailBlueprintEmptyModel
import com.talratra.module.goods.bean.GoodsDetailBlueprintModel
import com.talratra.module.goods.bean.GoodsDetailBrandModel
import com.talratra.module.goods.bean.GoodsDetailGuaranteeModel
import com.talratra.module.goods.bean.GoodsDetailImgTextModel
import com.talratra.module.goods.bean.GoodsDetailParameterModel
import com.talratra.module.goods.bean.GoodsDetailRecommendTextModel
import com.talratra.module.goods.bean.GoodsDetailSizeModel
import com.talratra.module.goods.bean.GoodsDetailSpecificationModel
import com.talratra.module.goods.bean.GoodsDetailsBean
import com.talratra.module.goods.bean.GoodsItemBean
import com.talratra.module.goods.bean.PriceBean
import com.talratra.module.goods.bean.QualityPromiseModel
import com.talratra.module.goods.bean.ShareGoodBean
import com.talratra.module.goods.bean.SkuBean
import com.talratra.module.goods.bean.SkuChooseBean
import com.talratra.module.goods.view.detail.adapter.BrandOnsaleHeadeVB
import com.talratra.module.goods.view.detail.adapter.DetailImageVB
import com.talratra.module.goods.view.detail.adapter.ImageViewBinder
import com.talratra.module.goods.view.detail.adapter.TextViewBinder
import com.talratra.module.goods.view.detail.viewmodel.GoodsDetailViewModel
import com.talratra.module.goods.view.detail.widget.GoodsOnsaleSkuDialogFragment
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.goods_activity_onsale_detail.*
import app.core.AppUtils
import app.common.util.isNotNullAndEmpty
import app.common.util.setTextColorRes
import java.io.File
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.common.base.util.ClipboardHelper
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.view.widget.SaleFinishCenterDialog
import com.talratra.module.goods.view.detail.widget.GuaranteeDialogFragment
import io.reactivex.functions.Function
import com.talratra.module.goods.view.detail.widget.GoodsSkuDialogFragmentV170
import com.talratra.module.goods.view.detail.widget.GoodsSkuDialogFragment
import com.talratra.module.goods.view.detail.adapter.HeaderViewBinder
import com.common.yao.goods.GoodListV130ViewBinder as NewVideoRecommendViewBinder
import com.talratra.module.goods.adapter.GoodsDetailBluePrintVB as GoodsDetailAppraiseVB
import com.talratra.module.goods.adapter.GoodsDetailDiscountVB as GoodsDetailInfoPromotionVB

/**
 * Makes the activity reachable through ARouter at this path.
 */
@Route(path = "/goods/brandOnsaleGoodsDetail", name = "品牌特卖详情页")
class BrandOnsaleDetailActivity : GoodsDetailActivity() {
    companion object {
        /**
         * The first two helpers cast to this class, so passing any other GoodsDetailActivity
         * subclass throws ClassCastException. The third one calls the virtual invokeSelectTab and
         * works for any subclass.
         */
        fun invokeShowOnsaleSkuDialog(activity: GoodsDetailActivity) = (activity as BrandOnsaleDetailActivity).showOnsaleSkuDialog()
        fun invokeShowSkuDialog(activity: GoodsDetailActivity, clickCart: Boolean, isOk: Boolean) = (activity as BrandOnsaleDetailActivity).showSkuDialog(clickCart, isOk)
        fun invokeSelectTab(activity: GoodsDetailActivity, tab: String?) = activity.invokeSelectTab(tab)
    }

  /**
   * The page tag feeds the ypm strings and the "from" extra of the sale-finish dialog, and pick
   * pages report as the plain goods detail.
   */
  override fun setPage(): String = if (isPick == 1) "goodsDetail" else "brandOnsalesGoodsDetail"

  override fun startStore(storeId: String?)
  {
    // storeId is always sent, and the sale id and its store id are added only when the loaded
    // detail has an onSale entry.
    startActivity(Intent(this, StoreActivity::class.java).apply {
      putExtra("storeId", storeId)
      goodDetail?.onSale?.let { onsale ->
        putExtra("brand_onsale_id", onsale.id)
        putExtra("store_id", onsale.storeId)
      }
    })
  }

  override fun startTopic(cover: String, url: String)
  {
    // The topic page always gets is_brand_onsale set to true, and onsale_id is passed as-is even
    // when brandOnsaleId is null.
    startActivity(Intent(this, TopicDetailActivity::class.java).apply {
      putExtra("url", url)
      putExtra("cover", cover)
      putExtra("onsale_id", brandOnsaleId)
      goodDetail?.onSale?.let { onsale -> putExtra("store_id", onsale.storeId) }
      putExtra("is_brand_onsale", true)
    })
  }

  override fun invokeLoadDetailData()
  {
    // A null goodsId is sent as an empty id. The view log is then written whatever the request
    // returns.
    viewModel.goodsDetailBrandOnsale(goodsId ?: "", brandOnsaleId, ypm)

    if (isPick == 1)
    {
      // A missing pick_json extra is logged as an empty string.
      val pickJson = intent.getStringExtra("pick_json") ?: ""
      YaoLog.showview("\"{\"id\":\"$goodsId\",\"ypm\":\"$ypm\",\"pick_json\":\"$pickJson\"}\"")
    }
    else
    {
      YaoLog.showview("{\"id\":\"$goodsId\",\"ypm\":\"$ypm\"}")
    }
  }

  override fun adapterBuilder(vbs: Array<NewVideoRecommendViewBinder>, appraVB: GoodsDetailAppraiseVB, promotionVB: GoodsDetailInfoPromotionVB): SieAdapter {
    // Drops the passed recommend binders, so the base adapter registers none of them. The goods
    // list binder is appended later by the detailAdapter getter instead.
    return super.adapterBuilder(arrayOf(), appraVB, promotionVB)
  }

  /**
   * 底部的担保 相关模块
   */
  override fun adapterGuaranteeAppendBuilder(): SieAdapter?
  {
    // Builds a new adapter that holds only a fresh guarantee binder from its own provider. This
    // binder is a separate instance from the lazy guaranteeVB field.
    return SieAdapter.Builder()
        .vb(GuaranteeVbProvider(this).invoke())
        .vbs(arrayOf())
        .build()
  }

  /**
   * Caches the appended adapter so that appendAdapter runs only once per activity.
   */
  private var LdetailAdapter: SieLoadListAdapter? = null
  override val detailAdapter: SieLoadListAdapter?
  get()
  {

    if (LdetailAdapter == null)
    {
      // Starts from the base adapter and adds a goods list binder. If the base getter returns null
      // the cache stays null and the next access tries again.
      LdetailAdapter = super.detailAdapter?.appendAdapter(arrayOf(GoodListVbProvider(this).invoke()))
    }
    return LdetailAdapter
  }

  override fun invokeLoadGoodList(nextPage: String)
  {
    // takeIf yields null when the adapter is missing or in its error state, so no request is made
    // in either case.
    detailAdapter?.isError?.takeIf { !it }
    ?.also {
      if (nextPage == "1")
      {
        // Page "1" reloads the whole brand sale detail rather than just the recommend list.
        viewModel.goodsDetailBrandOnsale(goodsId ?: "", brandOnsaleId, ypm)
      }
      else
      {
        viewModel.requestGoodList(nextPage, goodsId ?: "")
      }
    }
  }

  /**
   * The name combines the sale id and the goods id, and a null id appears as "null" in the
   * template.
   */
  override fun setPageName(): String = "sieGoodsDetail$brandOnsaleId$goodsId"

  override fun onHeaderViewBinderProvider(): HeaderViewBinderProvider? = HeaderViewBinderProvider(this)
  override fun GoodSaleFinish()
  {
    // Pick pages show a dialog that cannot be cancelled and whose button closes this page. Other
    // pages use the shared sale-finish dialog and reset actType to 0.
    if (isPick == 1)
    {
      try
      {
        val dialog = SaleFinishCenterDialog()
        dialog.setTitle("本场特卖已结束")
        dialog.isCancelable = false
        dialog.setPositionButton {
          dialog.dismiss()
          finish()
        }
        dialog.show(supportFragmentManager)
      }
      catch (e: Exception)
      {
        e.printStackTrace()
      }
    }
    else
    {
      try
      {
        SaleFinishDialog.showSaleFinishDialog(this,
            { intent ->
              intent.putExtra("from", setPage()).ypm = "goodsDetail.productsStatusMask"
              return@showSaleFinishDialog
            }) {
      actType = 0
    }
      }
      catch (e: Exception)
      {
        e.printStackTrace()
      }
    }
  }

  override val onsaleOrPick: Boolean
  get() = true

  override fun callChangeListener(position: Int): () -> Unit
  {
    // Ignores position: it passes the review ypm string to ypm() and then selects the tab by its
    // label.
    return { "${setPage()}.tabReview".ypm()
    invokeSelectTab("评价") }
  }




  class GoodListVbProvider(val activity: BrandOnsaleDetailActivity) : () -> GoodListV130ViewBinder
  {

    // Each call creates a new binder whose load-more callback asks the view model for the next
    // recommend page.
    override fun invoke(): GoodListV130ViewBinder
    {
      return GoodListV130ViewBinder().also { vb -> vb.setOnLoadMore(LoadNextPageAction(provider = this)) }
    }
  }

  class GuaranteeVbProvider(val activity: BrandOnsaleDetailActivity) : () -> GoodsDetailGuaranteeVB
  {
    override fun invoke(): GoodsDetailGuaranteeVB
    {
      // The binder is built with onsaleOrPick set to true, and its click opens the guarantee
      // dialog.
      return GoodsDetailGuaranteeVB(
          GuaranteeVbClickAction(provider = this)).also { vb ->
        vb.onsaleOrPick = true
      }
    }
  }

  class GuaranteeVbClickAction(private val provider: GuaranteeVbProvider) : () -> Unit
  {
    override fun invoke()
    {
      // Reads the activity's current fields when clicked, so the dialog gets whichever detail was
      // loaded last.
      val activity = provider.activity
      GuaranteeDialogFragment().also { dialogFragment ->
        dialogFragment.onKeFuClick = {
          YaoLog.post(
              "app://shop.example/goods/brandOnsaleGoodsDetail?id=${activity.goodDetail?.id}" +
                  "&is_brand_onsale=${activity.isBrandOnsale}" +
                  "&onsale_id=${activity.brandOnsaleId}" +
                  """&ypm=brandOnsale.goodsDetail&from_block=brandOnsale#{"from":"brandOnsalesGoodsDetail","block":"kefu","ypm":"${activity.ypm}","id":"${activity.goodDetail?.id}"}""")
        }
        // The loaded detail is handed over as a Serializable "model" argument, and it is null when
        // no detail has arrived yet.
        dialogFragment.arguments = Bundle().apply {
          putSerializable("model", activity.goodDetail)
        }
      }.also { dialogFragment ->
        dialogFragment.show(activity.supportFragmentManager)
      }
    }
  }

  class LoadNextPageAction(private val provider: GoodListVbProvider) : () -> Unit
  {

    override fun invoke()
    {
      val activity = provider.activity

      // Requires recommendParams to hold a numeric "page". For example "3" leads to a request for
      // page "4", while a missing key throws at "!!".
      val nextPage = (activity.viewModel.recommendParams["page"]!!.toInt() + 1).toString()
      activity.viewModel.requestGoodList(nextPage, activity.goodsId ?: "")
    }
  }

  class CountdownMapper(private val deadline: Long) : Function<Long, Long>
  {
    override fun apply(t: Long): Long
    {
      // Turns the interval tick count into milliseconds left. For example a deadline of 5000 at
      // tick 2 gives 3000.
      return deadline - (t) * 1000
    }

  }


  /**
   * 特卖结束的弹窗  及  跳转逻辑
   */
  class HeaderViewBinderProvider(val activity: BrandOnsaleDetailActivity) : () -> HeaderViewBinder
  {
    // A negative order means the sale has ended, and any other order goes on to the binder's own
    // onTimeHourIndexChangedAction.
    override fun invoke(): HeaderViewBinder = HeaderViewBinder(activity).apply {
      onTimeHourIndexChanged = { order, shareInfo ->
        if (order < 0)
        {
          // The unqualified isFinishing belongs to the HeaderViewBinder receiver of apply. Both it
          // and the activity's own flag must be false.
          if (!isFinishing && (!activity.isFinishing)) // 如果当前页面已经结束了。就不弹直接结束dialog了。
          {
            // Clears any touch listener on the list, including one set by HeaderTouchRunnable that
            // swallows touches.
            activity.findViewById<RecyclerView>(R.id.goods_detail_rv).setOnTouchListener(null)

            HeaderViewBinderLambda1(this@HeaderViewBinderProvider).invoke()
          }
        }
        else
        {
          onTimeHourIndexChangedAction(order, shareInfo)
        }
      }
    }
  }


  class HeaderViewBinderLambda1(private val provider: HeaderViewBinderProvider) : () -> Unit
  {
    override fun invoke()
    {
      val activity = provider.activity
      // Only non-pick pages reset actType to 0, and a pick page keeps the value from its last
      // load.
      if (activity.isPick != 1)
      {
        activity.actType = 0
      }

      val dialog = SaleFinishCenterDialog()
      dialog.setTitle("本场特卖结束啦")
      dialog.isCancelable = false
      // The button navigates to "/index/index" without finishing this activity.
      dialog.setPositionButton {
        dialog.dismiss()

        ARouter.getInstance().build("/index/index").navigation()
      }
      dialog.show(provider.activity.supportFragmentManager)
    }
  }

  class HeaderViewBinderLambda2(val provider: HeaderViewBinderProvider)
  {
  }

  class HeaderTouchRunnable(private val owner: HeaderViewBinderLambda2) : Runnable
  {
    override fun run()
    {
      // The listener returns true for every event, so the list takes no scrolls or taps until the
      // listener is cleared.
      val activity = owner.provider.activity
      // consume touches on the list
      activity.findViewById<RecyclerView>(R.id.goods_detail_rv).setOnTouchListener { _, _ -> true }
    }
  }

  class TabClickListener(
      private val anchorView: View,
      private val section: String?,
      private val activity: BrandOnsaleDetailActivity) : View.OnClickListener
  {
    companion object {
      /**
       * Builds the static join point once per class, and every click reuses it.
       */
      private val joinPoint: JoinPoint.StaticPart = Factory("BrandOnsaleDetailActivity.kt", TabClickListener::class.java).let {
        it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.BrandOnsaleDetailActivity\$TabClickListener", "android.view.View", "it", "", "void"), 430)
      }

      @JvmStatic
      fun onClickAroundBody(listener: TabClickListener, view: View?, point: JoinPoint?) = listener.select()
    }

    override fun onClick(it: View?)
    {
      // Wraps the click in a join point and hands it to AspectManager's aroundClick rather than
      // calling select directly.
      AspectManager.aspectOf().aroundClick(BrandOnsaleDetailPatchG(arrayOf(this, it, Factory.makeJP(joinPoint, this, this, it))).linkClosureAndJoinPoint(69648))
    }

    private fun select()
    {
      activity.invokeSelectTab(section)
      val rv = activity.findViewById<RecyclerView>(R.id.goods_detail_rv)
      val lm = rv.layoutManager as StaggeredGridLayoutManager
      // Places the section's first row below the status bar, toolbar and anchor view, less 8dp.
      // For example 60 + 140 − 24 + 120 gives 296 px.
      val offset = activity.findViewById<View>(R.id.view_statusbar_height).height +
          activity.findViewById<Toolbar>(R.id.toolbar).height - ClipboardHelper.dpToPx(8) + anchorView.height

      when (section)
      {
        "商品" ->
        {
          // The first section hides the status bar, toolbar background and tab strip again, keeps
          // the share icon opaque and returns to the top with no offset.
          activity.findViewById<View>(R.id.view_statusbar_height).alpha = 0f
          (activity.findViewById<Toolbar>(R.id.toolbar)).background.mutate().alpha = 0
          (activity.findViewById<LinearLayout>(R.id.ll_tabs)).alpha = 0f
          activity.findViewById<ImageView>(R.id.goods_detail_iv_share).alpha = 1f

          lm.scrollToPositionWithOffset(0, 0)
        }
        "推荐" -> lm.scrollToPositionWithOffset(activity.recommendIndex, offset)
        "详情" -> lm.scrollToPositionWithOffset(activity.detailIndex, offset)
        "晒图" -> lm.scrollToPositionWithOffset(activity.blueprintIndex, offset)
      }
    }

  }

    /**
     * Public wrapper so code outside this class can reach the private showSkuDialog.
     */
    fun invokeShowSkuDialog(first: Boolean, shouldAdd: Boolean) = showSkuDialog(first, shouldAdd)

    override fun invokeShare(body: YaoShareModel) = share(body)

    /**
     * A null tab becomes an empty string, which selectTab ignores because it is not in tabs.
     */
    override fun invokeSelectTab(tab: String?) = selectTab(tab ?: "")

    /** This page's detail observers are set in [initObserver]. */
    override fun initViewModelObservers() {}

    /**
     * Reused on every load and overwritten with id and brand_onsale_id. Being a TreeMap, its keys
     * are iterated in sorted order.
     */
    private val map = TreeMap<String, String>()
    /**
     * Holds the current SKU selection, which comes from the goods_choose event or is rebuilt from
     * the common SKU reply. The reload events clear it.
     */
    private var skuChooseBean: SkuChooseBean? = null

    /**
     * Holds the single running countdown, and starting a new one disposes the previous one.
     */
    private var disposable: Disposable? = null

    private val headerViewBinder: BrandOnsaleHeadeVB by lazy {
        // The factory's result is cast, so a binder of any other type throws ClassCastException on
        // first use.
        HeaderViewBinderFactory(this).invoke() as BrandOnsaleHeadeVB
    }

    @JvmField
    @Autowired
    var params: String? = null

    private var selectedTab: String = ""

    var animator: ObjectAnimator? = null

    /**
     * Assigned only in initRecycler. Any observer that runs before that would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: MultiTypeAdapter
    var seeOther: String? = null

    @JvmField
    @Autowired(name = "brand_onsale_id")
    var brandOnsaleId: String? = null

    @JvmField
    @Autowired(name = "is_brand_onsale")
    var isBrandOnsale: Int = 0

    /**
     * 1 downloads the share images and copies the share text, 2 shows the QR code dialog, and any
     * other value ignores the share reply.
     */
    private var shareType = 0
    private var shareGoodBean: ShareGoodBean? = null

    /**
     * Column count for both the layout manager and the item decoration.
     */
    private var SPAN_COUNT = 2
    /**
     * This same list instance is handed to the adapter, so a change to it becomes visible once the
     * adapter is notified.
     */
    private var items: MutableList<Any> = ArrayList()

    private val detailItemDecoration: StaggeredItemDecoration by lazy {
        // Applies grid spacing only to recommended goods rows. Its headCount is updated with every
        // rebuild.
        StaggeredItemDecoration(SPAN_COUNT).apply {
            addTypes(GoodsListBean::class.java)
        }
    }

    private val goodListVB: GoodListV130ViewBinder by lazy {
        GoodListVbProvider(this).invoke()
    }
    private val guaranteeVB: GoodsDetailGuaranteeVB by lazy {
        GuaranteeVbProvider(this).invoke()
    }

    override fun getLayoutId(): Int {
        return R.layout.goods_activity_onsale_detail
    }

    override fun initView() {
        // The order matters because the recycler, which sets mAdapter, must exist before the event
        // observers and the first load can touch it.
        initStatusBar()
        initTabs()
        initRecycler()
        bindClickListeners()
        observeLiveEvents()
        loadGoodsDetail()
    }

    private fun bindClickListeners() {
        tv_buy.setOnClickListener(PurchaseClickListener(this))
        goods_detail_no_tv_home.setOnClickListener(HomeNavigateClickListener)
        iv_back2top.setOnClickListener(ScrollToTopClickListener(this))
    }

    private fun observeLiveEvents() {
        // A non-empty hint means some specs are selected. Only the spec row is refreshed, with the
        // hint as payload.
        LiveEventBus.get("goods_choose", SkuChooseBean::class.java).observe(this, Observer<SkuChooseBean> {
            skuChooseBean = it
            //如果hint不为空即选中了一些sku，应该刷新属性选择项
            if (!TextUtils.isEmpty(it?.hint)) {
                mAdapter.notifyItemChanged(specIndex, it?.hint)
            }
        })

        LiveEventBus.get("VIEW_PICTURE_FINISH", Int::class.java).observe(this, Observer<Int> {
            // Picture viewing and price updates both refresh only the header row at position 0
            // with a payload.
            mAdapter.notifyItemChanged(0, it)
        })
        LiveEventBus.get<Any>("goods_inventory_shortage").observe(this, Observer<Any> {
            // Inventory shortage, login and coupon success all wipe the list, drop the selection
            // and load the detail again.
            items.clear()
            mAdapter.notifyDataSetChanged()
            skuChooseBean = null
            loadGoodsDetail()
        })
        LiveEventBus.get("goods_sku_price", PriceBean::class.java).observe(this, Observer<PriceBean> {
            mAdapter.notifyItemChanged(0, it)
        })
        LiveEventBus.get<Any>("login").observe(this, Observer<Any> {
            items.clear()
            mAdapter.notifyDataSetChanged()
            skuChooseBean = null
            loadGoodsDetail()
        })
        LiveEventBus.get<Any>("get_coupon_success").observe(this, Observer<Any> {
            items.clear()
            mAdapter.notifyDataSetChanged()
            skuChooseBean = null
            loadGoodsDetail()
        })
    }

    override fun getViewModelClass(): BaseViewModel {
        // The view model is scoped to this activity and survives configuration changes.
        return ViewModelProvider(this).get(GoodsDetailViewModel::class.java)
    }

    override fun showTitleBar(): Boolean {
        return false
    }

    override fun isTransparentStatusBar(): Boolean {
        return true
    }

    override fun isRegisterEventBus(): Boolean {
        return false
    }

    override fun reload() {
        // The base reload runs first, and then this page's own detail request is made.
        super.reload()
        loadGoodsDetail()
    }

    private fun loadGoodsDetail() {
        // Does nothing when id is null. Otherwise it turns paging back on in case a previous empty
        // page had turned it off.
        id?.let { goodsId ->
            goodListVB.setCanLoadMore(true)
            map["id"] = goodsId
            map["brand_onsale_id"] = brandOnsaleId ?: ""
            // The last argument is true only when a skuId was passed in.
            viewModel.getGoodsDetail(map, goodsId, !TextUtils.isEmpty(skuId))
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Each detail reply rebuilds the whole list from scratch, apart from the no_sale case.
        viewModel.getGoodsDetailData().observe(this, Observer<GoodsDetailsBean> { bean ->
            goodDetail = bean
            stock = bean.stock
            // A missing rest_time gives 0, which the buy button and the spec check both treat as
            // not purchasable.
            actType = bean.brand_onsale?.rest_time ?: 0
            seeOther = bean.brand_onsale?.see_others
            // A no-sale reply only shows the empty overlay and leaves the previous items in place.
            if (bean.no_sale == "1") {
                goods_detail_cl_empty.visibility = View.VISIBLE
            } else {
                goods_detail_cl_empty.visibility = View.GONE
                updateBuyButton()
                initCoupon()
                items.clear()
                updateBackToTop()
                specIndex = 1
                // A non-positive end_time is passed through, while a positive one is read as a
                // duration from now. For example 3600000 at time T becomes T + 3600000.
                val endTime = if (bean.end_time.toInt() <= 0) bean.end_time else bean.end_time + System.currentTimeMillis()
                items.add(
                    BrandOnsaleHeader(
                        bean.img,
                        bean.price,
                        bean.original_cost,
                        bean.title,
                        bean.promition,
                        "选择配色和尺码",
                        endTime,
                        actType,
                        bean.stock,
                        bean.brand_onsale
                    )
                )
                // 特卖商品仅在可购买时展示规格选择
                val showSpec = if (isBrandOnsale == 1) {
                    // Every condition must hold for a brand sale item: stock left, time left, not
                    // a next sale, shared if sharing is required, and buying allowed. Other items
                    // always show the row.
                    stock != 0 && actType != 0
                            && bean.brand_onsale?.is_next != 1
                            && !(bean.brand_onsale?.need_share == 1 && bean.onsale?.is_shared == 0)
                            && bean.brand_onsale?.can_buy != 0
                } else {
                    true
                }
                if (showSpec) {
                    items.add(GoodsDetailSpecificationModel(bean.sku_imgs, "", bean.sku_color_count))
                }
                // Tells the guarantee binder whether a spec row sits above it.
                guaranteeVB.showSpec = showSpec
                if (!TextUtils.isEmpty(bean.services_digest)) {
                    items.add(GoodsDetailGuaranteeModel(bean.services_digest!!))
                }
                if (!TextUtils.isEmpty(bean.quality_promise?.img)) {
                    items.add(bean.quality_promise!!)
                }
                if (bean.brand != null && isNotNullAndEmpty(bean.brand.relate_goods)) {
                    items.add(bean.brand)
                }
                // Recorded before the blueprint or its empty placeholder is added, so the
                // blueprint tab always has a row to scroll to.
                blueprintIndex = items.size
                if (bean.blueprint != null && isNotNullAndEmpty(bean.blueprint!!.imgs)) {
                    items.add(bean.blueprint!!)
                } else {
                    items.add(GoodsDetailBlueprintEmptyModel(""))
                }
                // The details tab scrolls to the parameter row or, when there is none, to whatever
                // row comes next.
                detailIndex = items.size
                if (isNotNullAndEmpty(bean.properties)) {
                    items.add(GoodsDetailParameterModel(bean.properties))
                }
                if (isNotNullAndEmpty(bean.content)) {
                    items.add(GoodsDetailImgTextModel("商品详情"))
                    // Content with an empty value is dropped, and only a first entry of type
                    // "text" is flagged.
                    val contents = bean.content.filter { !TextUtils.isEmpty(it.value) }
                    if (contents.isNotEmpty() && contents[0].type == "text") {
                        contents[0].isFirstText = true
                    }
                    items.addAll(contents)
                }
                // The size row is always added, and a null package image becomes an empty string.
                items.add(GoodsDetailSizeModel(bean.size_chart, bean.size_reference, bean.packageImg ?: ""))
                if (isNotNullAndEmpty(bean.buy_must_know)) {
                    items.add(BuyMustKnowModel(bean.buy_must_know))
                }
                recommendIndex = items.size
                items.add(GoodsDetailRecommendTextModel("热门推荐"))
                // Every row before the recommended goods counts as header. For example header,
                // spec, guarantee, blueprint, size and title give 6, so the first product is at
                // position 6.
                headerCount = items.size
                goodListVB.setHeaderCount(headerCount)
                detailItemDecoration.headCount = headerCount
                mAdapter.notifyDataSetChanged()
                // With a preselected skuId, the current selection is fetched once the list is
                // built. tpl 2 sends "2", and anything else sends "1".
                if (!TextUtils.isEmpty(skuId)) {
                    viewModel.getGoodsCommonSku(
                        goodDetail?.id ?: "",
                        skuChooseBean?.specIds,
                        skuId ?: "",
                        "onsale",
                        brandOnsaleId ?: "",
                        if (goodDetail?.tpl == 2) "2" else "1"
                    )
                }
            }
        })
        viewModel.recommendGoodsData.observe(this, Observer<List<GoodsListBean>> { list ->
            var start = items.size
            // Counts the new products, and this count is used for setLastIndex.
            var count = list.size
            if (isNotNullAndEmpty(items) && items.last() is YaoLoadmoreVB.Companion.YaoLoadmoreModel) {
                // The trailing load-more row is removed first. After the removal items.size equals
                // its old position, which is both the removal index and the new start.
                items.removeAt(items.size - 1)
                mAdapter.notifyItemRemoved(items.size)
                start = items.size
            }
            items.addAll(list)
            // An empty page ends paging with a footer row, and count becomes 1.
            if (list.isEmpty()) {
                // The footer row ends paging.
                items.add(YaoFootViewBinder.Companion.YaoFootModel())
                goodListVB.setCanLoadMore(false)
                count = 1
            } else {
                items.add(YaoLoadmoreVB.Companion.YaoLoadmoreModel())
                // A non-empty page ends with a fresh load-more row.
                goodListVB.setLastIndex(count - 1)
                // If too few rows follow the header, the next page is asked for at once. For
                // example with 6 header rows, 16 items and a preload count of 12, 10 < 12 triggers
                // it.
                if (items.size - headerCount < goodListVB.getPreloadCount()) {
                    goodListVB.getLoadMore().invoke()
                }
            }
            val page = viewModel.recommendParams["page"]?.toInt()
            // Page 1 or a missing page redraws everything, while later pages insert only the rows
            // from start to the end of the list.
            if (page == null || page != 1) {
                mAdapter.notifyItemRangeInserted(start, items.size - start)
            } else {
                mAdapter.notifyDataSetChanged()
            }
        })
        viewModel.shareGoodData.observe(this, Observer<ShareGoodBean> { bean ->
            shareGoodBean = bean
            when (shareType) {
                1 -> {
                    // Downloads every share image and copies the share text without the second
                    // flag set.
                    viewModel.downloadFiles(bean.img.toMutableList())
                    bean.share_word?.let {
                        AppUtils.copyText(it, false)
                    }
                }
                2 -> {
                    viewModel.dismissLoading()
                    val fragment = YaoShareQRcodeDialogFragment()
                    val args = Bundle()
                    // Requires at least one image, because bean.img[0] throws on an empty list.
                    args.putString("img", bean.img[0])
                    fragment.arguments = args
                    fragment.show(supportFragmentManager, "")
                }
            }
        })
        // Runs when the downloads finish, and then the one-key share dialog opens.
        viewModel.mutableFiles.observe(this, Observer<List<File>> { list ->
            viewModel.dismissLoading()
            // 通知相册扫描已下载的图片
            list.forEach { file ->
                val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file))
                sendBroadcast(intent)
            }
            val dialog = OneKeyShareDialog()
            shareGoodBean?.let { bean ->
                val args = Bundle()
                // An image argument is passed only when exactly one image was shared.
                if (bean.img.size == 1) {
                    args.putString("img", bean.img[0])
                }
                dialog.arguments = args
            }
            dialog.showDialog(supportFragmentManager)
        })
        // Rebuilds the selection from the server's SKU data. For each spec with a name, only the
        // first selected value is used.
        viewModel.commonSkuData.observe(this, Observer<GoodsCommonSkuBean> { bean ->
            val hint = StringBuilder("已选")
            val specIds = StringBuilder()
            skuChooseBean = SkuChooseBean()
            val compare = StringBuilder()
            val specs = bean.specs
            if (specs != null) {
                for (spec in specs) {
                    for (value in spec.value) {
                        if (value.selected && !TextUtils.isEmpty(spec.name)) {
                            hint.append(" ")
                            hint.append(value.name)
                            // For spec 10 with value 3 and spec 11 with value 7, this gives
                            // specIds "3,7", compare "10@3;11@7" and a hint listing both value
                            // names.
                            specIds.append(value.id)
                            specIds.append(",")
                            if (compare.isNotEmpty()) {
                                compare.append(";")
                            }
                            compare.append(value.spec_id)
                            compare.append("@")
                            compare.append(value.id)
                            break
                        }
                    }
                }
            }
            skuChooseBean?.hint = hint.toString()
            if (!TextUtils.isEmpty(specIds)) {
                // Drops the trailing comma, so "3,7," becomes "3,7".
                skuChooseBean?.specIds = specIds.substring(0, specIds.length - 1)
            } else {
                skuChooseBean?.specIds = ""
            }
            if (!TextUtils.isEmpty(skuChooseBean?.hint)) {
                mAdapter.notifyItemChanged(specIndex, skuChooseBean?.hint)
            }
            val minTemp = ArrayList<SkuBean>()
            val maxTemp = ArrayList<SkuBean>()
            val promotions = ArrayList<BestPromotionModel>()
            var minPrice = "-1"
            var maxPrice = "-1"
            var promotion: BestPromotionModel? = null
            val skus = bean.sku
            if (skus != null) {
                for (sku in skus) {
                    // An exact match provides the price and promotion and is not treated as a
                    // candidate.
                    if (isSpecMatch(sku.specs_key, compare.toString())) {
                        minPrice = sku.min_price ?: ""
                        maxPrice = sku.max_price ?: ""
                        promotion = sku.promotion
                        continue
                    }
                    // Partial matches become candidates. When nothing was selected, compare is
                    // empty and contains("") is true for every SKU, so all of them are collected.
                    if (sku.specs_key.contains(compare.toString())) {
                        minTemp.add(sku)
                        maxTemp.add(sku)
                        sku.promotion?.let {
                            promotions.add(it)
                        }
                    }
                }
            }
            if (minTemp.isNotEmpty()) {
                // The first element after each sort replaces any price taken from an exact match.
                Collections.sort(minTemp, GoodsSkuDialogFragment.MinPriceComparator())
                Collections.sort(maxTemp, GoodsSkuDialogFragment.MaxPriceComparator())
                val minSku = minTemp[0]
                val maxSku = maxTemp[0]
                minPrice = minSku.min_price ?: ""
                maxPrice = maxSku.max_price ?: ""
            }
            // The header only gets a price when min and max agree. If no SKU matched, both stay
            // "-1" and that value is sent.
            if (minPrice == maxPrice) {
                mAdapter.notifyItemChanged(0, PriceBean(minPrice, ""))
            }
            if (promotions.isNotEmpty()) {
                // Promotions with a price are preferred and sorted, and without them the first one
                // collected is used.
                val validPromotions = promotions.filterTo(ArrayList()) { !TextUtils.isEmpty(it.price) }
                Collections.sort(validPromotions, GoodsSkuDialogFragment.PromotionComparator())
                promotion = validPromotions.firstOrNull() ?: promotions[0]
            }
            if (promotion != null) {
                // A promotion that was found is pushed to the header as a payload.
                mAdapter.notifyItemChanged(0, promotion)
            }
        })
    }

    private fun updateBuyButton() {
        goodDetail ?: return
        var buyStr = "";
        // Buying is blocked when there is no brand sale data, no stock or no time left. A
        // see_others value turns the button into an active link to other sales.
        if (goodDetail?.brand_onsale == null || stock == 0 || actType == 0) {
            if (TextUtils.isEmpty(seeOther)) {
                buyStr = "已售罄";
                tv_buy.setBackgroundResource(R.drawable.rect_solid_999ca6_r1);
                tv_buy.isEnabled = false;
            } else {
                buyStr = "抢光啦，看看其他特卖吧";
                tv_buy.setBackgroundResource(R.drawable.rect_solid_ff4c2e_r1);
                tv_buy.isEnabled = true;
            }
        } else {
            buyStr = "立即抢购";
            tv_buy.setBackgroundResource(R.drawable.rect_solid_ff4c2e_r1);
            tv_buy.isEnabled = true;
        }
        tv_buy.text = buyStr
    }

    private fun showSkuDialog(clickCart: Boolean = false, isOk: Boolean = false) {
        val mSkuDialogFragment = GoodsSkuDialogFragmentV170()
        val args = Bundle()
        // The arguments carry the tracking fields, the limits and the current selection. sku_id is
        // added only when one was preselected.
        args.putString("request_id", requestId)
        args.putString("from_block", fromBlock)
        args.putString("params", params)
        args.putString("ypm", ypm)
        args.putString("id", goodDetail?.id)
        args.putInt("can_buy_num", goodDetail?.brand_onsale?.can_buy_num ?: 0)
        args.putString("source", source)
        args.putString("extra", extra)
        args.putString("img", goodDetail?.img?.firstOrNull())
        args.putString("brand_onsale_id", brandOnsaleId)
        args.putBoolean("isAct", isActivity == 1)
        args.putBoolean("isBrandOnsale", isBrandOnsale == 1)
        args.putBoolean("isPick", isPick == 1)
        args.putString("limit_buy", goodDetail?.brand_onsale?.limit_buy)

        skuChooseBean?.let {
            args.putString("specIds", it.specIds)
        }
        if (!TextUtils.isEmpty(skuId)) {
            args.putString("sku_id", skuId)
        }
        args.putBoolean("isOk", isOk)
        args.putBoolean("clickCart", clickCart)
        args.putBoolean("isOwner", goodDetail?.module_type == 1)
        mSkuDialogFragment.arguments = args
        mSkuDialogFragment.showDialog(supportFragmentManager)
    }


    private fun showOnsaleSkuDialog() {
        // Like showSkuDialog, but it omits the activity, pick, isOk, clickCart and owner flags.
        val fragment = GoodsOnsaleSkuDialogFragment()
        val args = Bundle()
        args.putString("request_id", requestId)
        args.putString("from_block", fromBlock)
        args.putString("params", params)
        args.putString("ypm", ypm)
        args.putString("id", goodDetail?.id)
        args.putString("source", source)
        args.putString("extra", extra)
        args.putString("img", goodDetail?.img?.firstOrNull())
        args.putInt("can_buy_num", goodDetail?.brand_onsale?.can_buy_num ?: 0)
        args.putString("brand_onsale_id", brandOnsaleId)
        args.putString("limit_buy", goodDetail?.brand_onsale?.limit_buy)
        args.putBoolean("isBrandOnsale", isBrandOnsale == 1)

        skuChooseBean?.let {
            args.putString("specIds", it.specIds)
        }
        if (!TextUtils.isEmpty(skuId)) {
            args.putString("sku_id", skuId)
        }
        fragment.arguments = args
        fragment.showDialog(supportFragmentManager)
    }

    private fun isSpecMatch(spec_keys: String, sb: String): Boolean {
        // Returns false for empty input. A one-part key must equal the whole selection, and a
        // two-part key matches in either order.
        if (TextUtils.isEmpty(sb) || TextUtils.isEmpty(spec_keys)) {
            return false
        }
        val keys = spec_keys.split(";")
        val spec = sb.split(";")
        if (keys.size == 1) {
            return sb == keys[0]
        }
        if (keys.size == 2) {
            if (spec.size == 2) {
                // For example "10@3;11@7" matches "11@7;10@3". Keys with three or more parts never
                // match.
                return (keys[0] == spec[0] && keys[1] == spec[1])
                        || (keys[0] == spec[1] && keys[1] == spec[0])
            }
        }
        return false
    }

    private fun initCoupon() {
        // Reads the rebate end as epoch milliseconds, with 0 when it is missing, so a missing end
        // keeps the banner hidden.
        val discountTime = goodDetail?.order_rebate_total_time ?: 0L
        val surplus = discountTime - System.currentTimeMillis()

        if (surplus > 0) {
            cl_buy_coupon.visibility = View.VISIBLE
            tv_coupon_price.text = goodDetail?.order_rebate_entry_discount.toString()
            // When the countdown ends the banner is hidden.
            timeStart(tv_coupon_rest_time, surplus) {
                cl_buy_coupon.visibility = View.GONE
            }
        } else {
            cl_buy_coupon.visibility = View.GONE
        }

        cl_buy_coupon.setOnClickListener(CouponDialogClickListener(this))
        // Cancels the previous animator so that repeated loads do not stack bobbing animations.
        animator?.cancel()
        animator = null
        // Moves the banner 15 px up and down over each 800 ms cycle, with no end. It runs even
        // while the banner is hidden.
        animator = ObjectAnimator.ofFloat(cl_buy_coupon, "translationY", 0f, -15f, 0f, 15f, 0f).apply {
            duration = 800L
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            start()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the header row each time the page comes back, but only when the list has rows.
        if (items.size > 0) mAdapter.notifyItemChanged(0)
    }


    /**
     * The order sets the strip's left-to-right order, and the first entry is selected at start.
     */
    private var tabs = listOf("商品", "晒图", "详情", "推荐")

    var lastY = 0
    var lastX = 0
    var downTime: Long = 0
    override val alphaHeight: Float = AppUtils.getScreenSize()[0].toFloat()
    private var specIndex = 1


    private var headerCount = 1

    var singleClick = true


    private fun initRecycler() {

        val recommendRecyclerView = findViewById<RecyclerView>(R.id.goods_detail_rv)
        recommendRecyclerView?.let {

            val layoutManager = StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL)
            recommendRecyclerView.layoutManager = layoutManager
            // Throws if the base adapter is null. Every model class placed in items must be
            // registered here.
            mAdapter = detailAdapter!!.apply {
                register(BrandOnsaleHeader::class.java, headerViewBinder)
                val vb2 = GoodsDetailSpecificationVB(this@BrandOnsaleDetailActivity, CheckSkuAction(recommendRecyclerView, this@BrandOnsaleDetailActivity))
                vb2.onsaleOrPick = true
                register(GoodsDetailSpecificationModel::class.java,vb2 )
                register(GoodsDetailGuaranteeModel::class.java, guaranteeVB)

                register(QualityPromiseModel::class.java, DetailImageVB(0))
                register(GoodsDetailBrandModel::class.java, GoodsDetailOtherOnsaleVB())
                val vb3 = GoodsDetailBluePrintVB()
                vb3.onBlueprintClick = OpenBlueprintAction(recommendRecyclerView, this@BrandOnsaleDetailActivity)
                register(GoodsDetailBlueprintModel::class.java, vb3)
                register(GoodsDetailBlueprintEmptyModel::class.java, GoodsDetailBluePrintEmptyVB())
                register(GoodsDetailParameterModel::class.java, GoodsDetailParameterVB())
                register(GoodsDetailImgTextModel::class.java, GoodsDetailImgTextVB(0))
                // Content items are split by type: "text" uses the text binder and any other type
                // uses the image binder.
                register(GoodsItemBean::class)
                    .to(
                        TextViewBinder(),
                        ImageViewBinder()
                    ).withKotlinClassLinker { _, item ->
                        if (item.type == "text") TextViewBinder::class else ImageViewBinder::class
                    }
                register(GoodsDetailSizeModel::class.java, GoodsDetailSizeVB())
                register(BuyMustKnowModel::class.java, GoodsDetailMustKnowVB(recommendRecyclerView.context))
                register(GoodsDetailRecommendTextModel::class.java, GoodsDetailRecommendTextVB())
                register(GoodsListBean::class.java, goodListVB)

                // Shares the activity's list so that the observers can change it in place.
                items = this@BrandOnsaleDetailActivity.items
            }
            recommendRecyclerView.adapter = mAdapter
            recommendRecyclerView.addItemDecoration(detailItemDecoration)
            // Attaches this page's own scroll listener.
            recommendRecyclerView.addOnScrollListener(ScrollStateListener(recommendRecyclerView, this@BrandOnsaleDetailActivity))
        }
    }


    private fun updateBackToTop() {
        // The button image changes only when back_top is non-empty. Otherwise the current image is
        // kept.
        if (!goodDetail?.back_top.isNullOrEmpty()) {
            iv_back2top.load(goodDetail!!.back_top)
        }
    }

    override fun initStatusBar() {
        //状态栏
        view_statusbar_height.layoutParams.height = AppUtils.getStatusBarHeight()
        view_statusbar_height.alpha = 0f
        toolbar.background.mutate().alpha = 0
        ll_tabs.alpha = 0f
        goods_detail_iv_share.alpha = 1f

        iv_back.setOnClickListener(BackClickListener(this))
        //分享
        goods_detail_iv_share.setOnClickListener(ShareClickListener(this))

    }


    override fun initTabs() {
        // Clears the strip first so that calling this again does not duplicate tabs.
        ll_tabs.removeAllViews()
        //标签
        tabs.forEach { tab ->
            val tabView = LayoutInflater.from(this).inflate(R.layout.goods_item_detail_tab, ll_tabs, false)
            tabView.tag = tab
            tabView.setOnClickListener {
                selectTab(tab)
            }
            tabView.findViewById<TextView>(R.id.tv_tab).text = tab
            // A zero width with weight 1 gives every tab the same width.
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f)
            ll_tabs.addView(tabView, params)
        }
        // Select the first tab once the views exist, because selectTab styles children it finds by
        // tag.
        selectTab(tabs[0])
    // Connects the four separate tab views to TabClickListener, which selects and scrolls, whereas
    // the strip's tabs only change their highlight.
    if (isPick == 1)
    {
      tabDetail.setOnClickListener(TabClickListener(tabDetail, "商品", this))
      tabRecommend.setOnClickListener(TabClickListener(tabRecommend, "推荐", this))
      tabBlueprint.setOnClickListener(TabClickListener(tabBlueprint, "晒图", this))
      tabCaptionStory.setOnClickListener(TabClickListener(tabCaptionStory, "详情", this))
    }
    else
    {
      listOf<Pair<View, String?>>(
          tabDetail to "商品",
          tabRecommend to "推荐",
          tabBlueprint to "晒图",
          tabCaptionStory to "详情").forEach {
        it.first.setOnClickListener(TabClickListener(it.first, it.second, this))
      }
    }
  
    }


    private fun selectTab(tab: String) {
        // Ignores unknown labels and the label that is already selected. Otherwise it resets every
        // child and then highlights the one whose tag matches.
        if (tabs.contains(tab)) {
            if (selectedTab == tab) {
                return
            } else {
                ll_tabs.childCount.let {
                    for (index in 0 until it) {
                        val childView = ll_tabs.getChildAt(index)
                        childView.findViewById<TextView>(R.id.tv_tab).typeface = Typeface.DEFAULT
                        childView.findViewById<TextView>(R.id.tv_tab).setTextColorRes(R.color.color_1A1B1F)
                        childView.findViewById<View>(R.id.view_line).visibility = View.INVISIBLE
                        if (tab == childView.tag) {
                            selectedTab = tab
                            childView.findViewById<TextView>(R.id.tv_tab).typeface = Typeface.DEFAULT_BOLD
                            childView.findViewById<TextView>(R.id.tv_tab).setTextColorRes(R.color.color_ff5e43)
                            childView.findViewById<View>(R.id.view_line).visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    private fun setCountdownText(tv: TextView, time: Long) {
        // For example 3723000 ms gives 1 hour, 2 minutes and 3 seconds, shown as "01:02:03". Hours
        // do not wrap, so 100 hours shows as "100".
        val hour = time / 60 / 60 / 1000
        val minute = (time - hour * 60 * 60 * 1000) / (60 * 1000)
        val second = (time - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000
        tv.text = "${if (hour < 10) "0$hour" else hour}:${if (minute < 10) "0$minute" else minute}:${if (second < 10) "0$second" else second}"
    }

    private fun share(shareBody: YaoShareModel) {
        // Logs the share event before the share panel opens.
        YaoLog.post("app://shop.example/goods/brandOnsaleGoodsDetail?id=${goodDetail?.id}&brandOnsaleId=${brandOnsaleId}&ypm=onsale.goodsDetail&fromBlock=onsale#{\"from\":\"onSalesGoodsDetail\",\"block\":\"share\",\"ypm\":\"$ypm\",\"request_id\":\"$requestId\",\"id\":\"${goodDetail?.id}\"}")

        // The share panel has the save and copy options turned off.
        ShareUtils(showSave = false, showCopy = false, shareModel = shareBody).share(this)

    }

    fun timeStart(tv: TextView, time: Long, onEnd: () -> Unit = {}) {
        // A non-positive time returns without calling onEnd.
        if (time <= 0) {
            return
        }

        disposable?.dispose()
        // Emits time/1000 + 1 ticks. For example 3500 ms gives 3500, 2500, 1500 and 500. The
        // interval runs on the io scheduler and the text updates on the main thread.
        disposable = Flowable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
            .take(time / 1000 + 1)
            .map { (time - it * 1000) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                setCountdownText(tv, it)
            }, {

            }, {
                // Only completion calls onEnd, and the empty error handler does not call it.
                disposable?.dispose()
                disposable = null
                onEnd.invoke()
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the header binder and stops both the countdown and the banner animation.
        headerViewBinder.release()
        disposable?.dispose()
        animator?.cancel()
        animator = null
    }

}
