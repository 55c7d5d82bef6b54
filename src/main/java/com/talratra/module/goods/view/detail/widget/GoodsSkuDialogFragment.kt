package com.talratra.module.goods.view.detail.widget

import android.view.View
import app.common.base.toast.ToastUtil
import app.common.track.ypm.YpmBlock
import com.alibaba.android.arouter.launcher.ARouter
import com.common.yao.log.YaoLog
import com.common.yao.service.IUserService
import com.talratra.module.goods.bean.GoodsSkuBean
import com.talratra.module.goods.view.detail.viewmodel.GoodsDetailViewModel

class GoodsSkuDialogFragment : AbsYaoDialogFragment() {
  private val viewModel by lazy { createViewModel<GoodsDetailViewModel>() }

  /**
   * Set elsewhere once a SKU is picked. The listeners read it only after the spec-count check
   * passes, since reading it before assignment throws UninitializedPropertyAccessException.
   */
  private lateinit var skuChooseBean: SkuBean
  /**
   * One entry per spec group that has a selection. The click listeners compare its size with the
   * number of specs to decide whether a full SKU has been chosen.
   */
  private var mapSavePosition: MutableMap<Int, Int?> = mutableMapOf()

  /** 商品数量 */
  var num: Int = 1 //默认数量是1

  /**
   * Base tracking tag. Click handlers append a block name, such as add cart or order buy, after an
   * underscore.
   */
  var ypm: String = ""

  private var requestId: String? = null

  private var fromBlock: String? = ""
  private var params: String? = ""
  private var sceneType: String = ""
  private var cartId: String = ""

  private var supplyId: String? = null
  private var isClickCart: Boolean = false
  private var isOnsale: Boolean = true
  private var source = ""

  fun getSkuChooseBean(): SkuBean {
    return skuChooseBean
  }

  fun getRequestId(): String? {
    return requestId
  }

  /**获取流量来源页面 */
  fun getFromBlock(): String? {
    return fromBlock
  }

  fun getParams(): String? {
    return params
  }

  fun getSceneType(): String? {
    return sceneType
  }

  fun getSupplyId(): String? {
    return supplyId
  }

  fun getCartId(): String? {
    return cartId
  }

  fun isClickCart(): Boolean {
    return isClickCart
  }

  fun isOnsale(): Boolean {
    return isOnsale
  }

  fun getSource(): String? {
    return source
  }

  class AddCartClickListener(private val fragment: GoodsSkuDialogFragment, private val bean: GoodsSkuBean) : View.OnClickListener {
    override fun onClick(view: View) {
      // A spec counts as chosen once it has an entry in mapSavePosition, so the sizes match only
      // when every spec has one. If specs is null, the Int never equals null, so the toast shows
      // and nothing is added.
      if (fragment.mapSavePosition.size != bean.specs?.size) {
        ToastUtil.show("请选择颜色和尺码")
        return
      }
      // Adding to the cart needs a logged-in user. Otherwise this opens the login route and drops
      // the click, so the user has to tap again after logging in.
      if (!ARouter.getInstance().navigation(IUserService::class.java).isLogin()) {
        ARouter.getInstance().build("/login/login").navigation()
        return
      }
      // The tracking tag is this dialog's ypm with the add-cart block appended after an
      // underscore. The same value goes to the log and to addCart.
      val ypm = fragment.ypm + "_" + YpmBlock.addCart()
      fun addToCart() {
        //上报加入购物车点位
        YaoLog.post("yao://theyaoapp.com/goods/goodsDetail?id=${bean?.sales_goods_id}#{\"from\":\"goodsDetail\",\"block\":\"addCart\",\"ypm\":\"${ypm}\",\"request_id\":\"${fragment.getRequestId()}\",\"id\":\"${bean?.sales_goods_id}\",\"sku_id\":\"${fragment.getSkuChooseBean().sales_sku_id}\",\"supplier_id\":\"${fragment.getSkuChooseBean().supplierId}\",\"scene_type\":\"${fragment.getSceneType()}\"}")
        // A missing sku id is sent as an empty string, and num is sent as text.
        fragment.viewModel.addCart(
            bean?.sales_goods_id, fragment.getSkuChooseBean().sales_sku_id ?: "", fragment.num.toString(), fragment.getSupplyId(), fragment.getCartId(), ypm
        )
      }
      addToCart()
    }
  }

  class OrderConfirmClickListener(private val fragment: GoodsSkuDialogFragment, private val bean: GoodsSkuBean) : View.OnClickListener {

    override fun onClick(view: View) {
      val skuSize = fragment.mapSavePosition.size
      val beanSize = bean?.specs?.size
      // Same full-selection check as the add-cart button. Unlike the other buy paths, this one
      // leaves the dialog open and passes the unsuffixed ypm.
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

  class CartOrBuyClickListener(private val fragment: GoodsSkuDialogFragment, private val bean: GoodsSkuBean) : View.OnClickListener {
    override fun onClick(view: View) {
      val skuSize = fragment.mapSavePosition.size
      val beanSize = bean.specs?.size
      if (skuSize == beanSize) {
        // One button serves both actions: isClickCart picks add-to-cart, otherwise buy-now.
        if (fragment.isClickCart()) {

          // Only the cart branch checks login. The buy branch navigates straight to order
          // confirmation.
          if (!ARouter.getInstance().navigation(IUserService::class.java).isLogin()) {
            ARouter.getInstance().build("/login/login").navigation()
            return
          }
          val ypm = fragment.ypm + "_" + YpmBlock.addCart()
          YaoLog.post("yao://theyaoapp.com/goods/goodsDetail?id=${bean?.sales_goods_id}#{\"from\":\"goodsDetail\",\"block\":\"addCart\",\"ypm\":\"${ypm}\",\"request_id\":\"${fragment.getRequestId()}\",\"id\":\"${bean?.sales_goods_id}\",\"sku_id\":\"${fragment.getSkuChooseBean().sales_sku_id}\",\"supplier_id\":\"${fragment.getSkuChooseBean().supplierId}\",\"scene_type\":\"${fragment.getSceneType()}\"}")
          fragment.viewModel.addCart(bean?.sales_goods_id, fragment.getSkuChooseBean().sales_sku_id ?: "", fragment.num.toString(), fragment.getSupplyId(), fragment.getCartId(), ypm)

        } else {
          // The dialog is dismissed before logging and navigating, so it is not left over the
          // confirm page. The fields read afterwards are plain properties of the fragment
          // instance, not views.
          fragment.dismiss()
          // The buy path tags the flow with the order-buy block instead of add-cart, and forwards
          // that suffixed ypm to order confirmation.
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

  class DismissClickListener(private val fragment: GoodsSkuDialogFragment) : View.OnClickListener {
    override fun onClick(it: View) {
      fragment.dismiss()
    }
  }

  class OrderBuyClickListener(private val fragment: GoodsSkuDialogFragment, private val bean: GoodsSkuBean) : View.OnClickListener {
    override fun onClick(view: View) {
      val skuSize = fragment.mapSavePosition.size
      val beanSize = bean.specs?.size
      if (skuSize == beanSize) {
        val ypm = fragment.ypm + "_" + YpmBlock.orderBuy()
        fun orderBuyNow() {
          //商详页点击立即购买点位 /order/orderConfirm
          YaoLog.post("yao://theyaoapp.com/goods/goodsDetail?id=${bean?.sales_goods_id}#{\"from\":\"goodsDetail\",\"block\":\"orderBuy\",\"ypm\":\"${ypm}\",\"request_id\":\"${fragment.getRequestId()}\",\"id\":\"${bean?.sales_goods_id}\",\"sku_id\":\"${fragment.getSkuChooseBean().sales_sku_id}\",\"supplier_id\":\"${fragment.getSkuChooseBean().supplierId}\",\"scene_type\":\"${fragment.getSceneType()}\"}")
          // Logs first, then dismisses, then opens order confirmation with the chosen SKU,
          // supplier, quantity and sale state.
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
