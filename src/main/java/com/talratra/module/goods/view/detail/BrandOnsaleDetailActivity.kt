package com.talratra.module.goods.view.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.common.base.util.ClipboardHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.goods.GoodListV130ViewBinder
import com.common.yao.log.YaoLog
import com.common.yao.view.widget.SaleFinishCenterDialog
import com.talratra.module.goods.R
import com.talratra.module.goods.adapter.GoodsDetailGuaranteeVB
import com.talratra.module.goods.view.detail.widget.GuaranteeDialogFragment
import io.reactivex.functions.Function

@Route(path = "/goods/brandOnsaleGoodsDetail")
class BrandOnsaleDetailActivity : GoodsDetailActivity()
{
  /**
   * Pick mode reports itself as the plain goods detail page; this name also feeds the "from" extra
   * and tab logging.
   */
  override fun setPage(): String = if (isPick == 1) "goodsDetail" else "brandOnsalesGoodsDetail"

  override fun startStore(storeId: String?)
  {
    startActivity(Intent(this, StoreActivity::class.java).apply {
      putExtra("storeId", storeId)
      // The onsale extras are added only once goodDetail has loaded and carries an onSale entry.
      goodDetail?.onSale?.let { onsale ->
        putExtra("brand_onsale_id", onsale.id)
        putExtra("store_id", onsale.storeId)
      }
    })
  }

  override fun startTopic(cover: String, url: String)
  {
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
    viewModel.goodsDetailBrandOnsale(goodsId ?: "", brandOnsaleId, ypm)

    if (isPick == 1)
    {
      val pickJson = intent.getStringExtra("pick_json") ?: ""
      YaoLog.showview("\"{\"id\":\"$goodsId\",\"ypm\":\"$ypm\",\"pick_json\":\"$pickJson\"}\"")
    }
    else
    {
      YaoLog.showview("{\"id\":\"$goodsId\",\"ypm\":\"$ypm\"}")
    }
  }

  override fun adapterBuilder(vbs: Array<NewVideoRecommendViewBinder>, appraVB: GoodsDetailAppraiseVB, promotionVB: GoodsDetailInfoPromotionVB): SieAdapter {
    // An empty binder array is passed on purpose, so no video-recommend binders are added on this
    // page.
    return super.adapterBuilder(arrayOf(), appraVB, promotionVB)
  }

  /**
   * 底部的担保 相关模块
   */
  override fun adapterGuaranteeAppendBuilder(): SieAdapter?
  {
    return SieAdapter.Builder()
        .vb(GuaranteeVbProvider(this).invoke())
        .vbs(arrayOf())
        .build()
  }

  private var LdetailAdapter: SieLoadListAdapter? = null
  override val detailAdapter: SieLoadListAdapter?
  get()
  {

    // Builds the appended adapter once and caches it, so repeated reads don't append the
    // goods-list binder again.
    if (LdetailAdapter == null)
    {
      LdetailAdapter = super.detailAdapter.appendAdapter(arrayOf(GoodListVbProvider(this).invoke()))
    }
    return LdetailAdapter
  }

  override fun invokeLoadGoodList(nextPage: String)
  {
    // Nothing loads while the adapter is in its error state. Page "1" reloads the whole
    // brand-onsale detail, not just the list.
    detailAdapter?.isError?.takeIf { !it }
    ?.also {
      if (nextPage == "1")
      {
        viewModel.goodsDetailBrandOnsale(goodsId ?: "", brandOnsaleId, ypm)
      }
      else
      {
        viewModel.loadGoodList(nextPage, goodsId ?: "")
      }
    }
  }

  override fun setPageName(): String = "sieGoodsDetail$brandOnsaleId$goodsId"

  override fun onHeaderViewBinderProvider(): HeaderViewBinderProvider? = HeaderViewBinderProvider(this)
  override fun GoodSaleFinish()
  {
    if (isPick == 1)
    {
      try
      {
        val dialog = SaleFinishCenterDialog()
        dialog.setTitle("本场特卖已结束")
        // Not cancelable here either; the button closes the dialog and finishes this activity.
        dialog.cancelable = false
        dialog.setPositionButton(null) {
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
      setActType(0)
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
    return { "${setPage()}.tabReview".ypm()
    invokeSelectTab("评价") }
  }

  override fun initTabs()
  {
    if (isPick == 1)
    {
      tabDetail.setOnClickListener(TabClickListener(tabDetail, "商品", this))
      tabRecommend.setOnClickListener(TabClickListener(tabRecommend, "推荐", this))
      tabBlueprint.setOnClickListener(TabClickListener(tabBlueprint, "晒图", this))
      tabCaptionStory.setOnClickListener(TabClickListener(tabCaptionStory, "详情", this))
    }
    else
    {
      // Attaches the same listeners as the pick branch, one per tab and its section label.
      listOf<Pair<View, String?>>(
          tabDetail to "商品",
          tabRecommend to "推荐",
          tabBlueprint to "晒图",
          tabCaptionStory to "详情").forEach {
        it.first.setOnClickListener(TabClickListener(it.first, it.second, this))
      }
    }
  }


  class GoodListVbProvider(val activity: BrandOnsaleDetailActivity) : () -> GoodListV130ViewBinder
  {

    override fun invoke(): GoodListV130ViewBinder
    {
      return GoodListV130ViewBinder().also { vb -> vb.setOnLoadMore(LoadNextPageAction(provider = this)) }
    }
  }

  class GuaranteeVbProvider(val activity: BrandOnsaleDetailActivity) : () -> GoodsDetailGuaranteeVB
  {
    override fun invoke(): GoodsDetailGuaranteeVB
    {
      return GoodsDetailGuaranteeVB(
          vbClickAction = GuaranteeVbClickAction(provider = this)).also { vb ->
        vb.isOnsaleOrPick = true
      }
    }
  }

  class GuaranteeVbClickAction(private val provider: GuaranteeVbProvider) : () -> Unit
  {
    override fun invoke()
    {
      val activity = provider.activity
      GuaranteeDialogFragment().also { dialogFragment ->
        dialogFragment.setOnKeFuClick {
          YaoLog.post(
              "app://shop.example/goods/brandOnsaleGoodsDetail?id=${activity.goodDetail?.id}" +
                  "&is_brand_onsale=${activity.isBrandOnsale}" +
                  "&onsale_id=${activity.brandOnsaleId}" +
                  """&ypm=brandOnsale.goodsDetail&from_block=brandOnsale#{"from":"brandOnsalesGoodsDetail","block":"kefu","ypm":"${activity.ypm}","id":"${activity.goodDetail?.id}"}""")
        }
        // The dialog reads the current goods detail from the "model" argument.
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

      // Requires paramMap to already hold a numeric "page" from the previous load; a stored "2"
      // requests page "3".
      val nextPage = (activity.viewModel.paramMap["page"]!!.toInt() + 1).toString()
      activity.viewModel.loadGoodList(nextPage, activity.goodsId ?: "")
    }
  }

  class CountdownMapper(private val deadline: Long) : Function<Long, Long>
  {
    override fun apply(t: Long): Long
    {
      // t is counted in seconds and deadline in milliseconds, so a deadline of 60000 after t = 5
      // maps to 55000.
      return deadline - (t) * 1000
    }

  }


  /**
   * 特卖结束的弹窗  及  跳转逻辑
   */
  class HeaderViewBinderProvider(val activity: BrandOnsaleDetailActivity) : () -> HeaderViewBinder
  {
    override fun invoke(): HeaderViewBinder = HeaderViewBinder(baseContext = activity).apply {
      // A negative order marks the sale as ended; any other value goes to the normal hour-change
      // handling.
      onTimeHourIndexChanged = { order, shareInfo ->
        if (order < 0)
        {
          // Both the header binder and the activity must still be alive; otherwise no dialog is
          // shown.
          if (!isFinishing && (!activity.isFinishing)) // 如果当前页面已经结束了。就不弹直接结束dialog了。
          {
            // Removes the listener HeaderTouchRunnable installs to swallow list touches, so the
            // list responds again before the end-of-sale dialog appears.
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
      // setActType(0) runs only outside pick mode; in pick mode the activity state is left
      // unchanged.
      if (activity.isPick != 1)
      {
        activity.setActType(0)
      }

      val dialog = SaleFinishCenterDialog()
      dialog.setTitle("本场特卖结束啦")
      // Not cancelable, so the button is the only way out. It navigates to the index route instead
      // of back.
      dialog.cancelable = false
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

    override fun onClick(it: View?)
    {
      activity.invokeSelectTab(section)
      val rv = activity.findViewById<RecyclerView>(R.id.goods_detail_rv)
      val lm = rv.layoutManager as StaggeredGridLayoutManager
      // Scroll offset that keeps the target below the status bar, toolbar and tab row, minus 8dp.
      // For example 72 + 168 - 24 + 120 = 336 px at density 3.
      val offset = activity.findViewById<View>(R.id.view_statusbar_height).height +
          activity.findViewById<Toolbar>(R.id.toolbar).height - ClipboardHelper.dpToPx(8) + anchorView.height

      when (section)
      {
        "商品" ->
        {
          // Returning to the first tab also resets the header to its transparent state, with only
          // the share icon fully visible.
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
}
