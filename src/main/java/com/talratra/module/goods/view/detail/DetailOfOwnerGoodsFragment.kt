/*
 * Shows the owner's view of a goods detail page and wires its bottom bar to buy, share, cart and
 * home actions that depend on sale state. The public fields are read by the click listeners only
 * when a click happens, and detail data is reached through bean. initView must run before the
 * lateinit text views are touched. A lazily built header binder sets restTime to 0 when its
 * countdown ends, and from then on the buy button follows its ended-sale path.
 */
package com.talratra.module.goods.view.detail

import com.alibaba.android.arouter.launcher.ARouter
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.common.yao.log.YaoLog
import com.common.yao.utils.ShareUtils
import com.common.yao.view.widget.SaleFinishCenterDialog
import com.talratra.module.goods.DetailBaseFragment
import com.talratra.module.goods.R
import com.talratra.module.goods.bean.GoodsDetailsBean
import com.talratra.module.goods.bean.GoodsItemBean
import com.talratra.module.goods.databinding.FragmentGoodsOwnGoodsDetailBinding
import com.talratra.module.goods.view.detail.adapter.HeaderViewBinder
import com.talratra.module.goods.view.detail.adapter.ImageViewBinder
import com.talratra.module.goods.view.detail.adapter.TextViewBinder
import com.drakeet.multitype.ItemViewDelegate
import kotlin.reflect.KClass

class DetailOfOwnerGoodsFragment :
    DetailBaseFragment<FragmentGoodsOwnGoodsDetailBinding>(R.layout.fragment_zso_goods_detail_view_of_owner) {

    companion object {
        fun newInstance(): DetailOfOwnerGoodsFragment = DetailOfOwnerGoodsFragment()
    }

    private lateinit var mTvAddToCart: TextView
    private lateinit var mTvShare: TextView
    private lateinit var mTvBuyContent: TextView

    var goodsId: Int = 0

    var requestId: String? = null

    var fromBlock: String? = null

    /**
     * Zero means the countdown is over: SaleFinishAction writes 0 here, and the buy listener then
     * skips the purchase branch.
     */
    var restTime: Int = 0

    /**
     * The buy listener treats 0 as a normal item and any other value as a sale item, while the
     * share listener tests for exactly 1.
     */
    var isOnsale: Int = 0

    var seeOthers: String? = null

    var goodsCode: String = ""

    /**
     * Reads detail again on every access, so it stays null until the base class has data, and the
     * safe calls then make the buy button do nothing.
     */
    private val bean: GoodsDetailsBean? get() = detail

    /**
     * Built on first access through the factory, which reads the fragment's context with !! at
     * that moment, so the fragment must be attached by then.
     */
    private val headerViewBinder: HeaderViewBinder by lazy(HeaderViewBinderFactory(this))

    /**
     * Differs from the normal-item buy path, which passes false, false instead.
     */
    private fun showSkuDialog() {
        showSkuDialogFragment(false, true)
    }

    /**
     * Builds the header binder; when the sale countdown ends it shows the "sale finished" dialog.
     */
    private class HeaderViewBinderFactory(private val fragment: DetailOfOwnerGoodsFragment) :
        () -> HeaderViewBinder {

        /**
         * Passed to setOnSaleEnd and runs when the header countdown finishes.
         */
        private class SaleFinishAction(private val factory: HeaderViewBinderFactory) :
            () -> Unit {

            private class SaleFinishConfirmAction(private val dialog: SaleFinishCenterDialog) :
                () -> Unit {
                override fun invoke() {
                    dialog.dismiss()
                    // The dialog is dismissed before routing to the index page, the same route the
                    // home button uses.
                    ARouter.getInstance().build("/index/index").navigation()
                }
            }

            override fun invoke() {
                // Cleared before the attachment check, so the buy button changes behaviour even
                // when no dialog can be shown.
                factory.fragment.restTime = 0
                // childFragmentManager needs an attached fragment; when detached, only restTime
                // changes.
                if (factory.fragment.isAdded) {
                    SaleFinishCenterDialog().also {
                        it.setTitle("本场特卖结束啦")
                        it.setTitleVisibility(false)
                        it.setPositionButton(onConfirm = SaleFinishConfirmAction(it))
                        it.showDialog(factory.fragment.childFragmentManager)
                    }
                }
            }
        }

        override fun invoke(): HeaderViewBinder {
            return HeaderViewBinder(fragment.context!!, 1).also {
                it.setOnSaleEnd(SaleFinishAction(this))
            }
        }
    }

    /**
     * Text items use the text binder, every other item is shown as an image.
     */
    private object BinderClassSelector : (Int, GoodsItemBean) -> KClass<out ItemViewDelegate<GoodsItemBean, *>> {
        override fun invoke(
            position: Int,
            item: GoodsItemBean
        ): KClass<out ItemViewDelegate<GoodsItemBean, *>> {
            // For example, an item whose type is "text" gets TextViewBinder and a type such as
            // "image" gets ImageViewBinder; nothing else is checked.
            return when (item.type) {
                "text" -> TextViewBinder::class
                else -> ImageViewBinder::class
            }
        }
    }

    override fun initView(root: ViewGroup) {
        super.initView(root)
        mTvAddToCart = find(R.id.tv_add_to_cart)
        mTvShare = find(R.id.tv_share)
        mTvBuyContent = find(R.id.tv_buy_content)

        // Decision tree for sale items: for an upcoming sale (is_next 1), need_share 1 with
        // is_shared 0 shares to unlock, and otherwise a reminder is set.
        mTvBuyContent.setOnClickListener {
            if (isOnsale == 0) {
                showSkuDialogFragment(false, false)
            } else {
                bean?.onsale?.let { onsale ->
                    if (onsale.is_next == 1) {
                        if (onsale.need_share == 0) {
                            remindNextSale()
                        } else if (onsale.is_shared == 0) {
                            shareToUnlock(bean!!.share_body)
                        } else {
                            remindNextSale()
                        }
                    } else {
                        // Sale still running and in stock: buy, or share first when required
                        if (restTime != 0 && onsale.stock != 0) {
                            if (onsale.need_share == 0) {
                                YaoLog.post("app://shop.example/onsale/goodsList?id=$goodsCode&ypm=onsale.orderBuy&request_id=$requestId&from_block=$fromBlock")
                                showSkuDialog()
                                return@setOnClickListener
                            }
                            // Reached only when sharing is required, so an unshared item unlocks
                            // purchase through sharing first.
                            if (onsale.is_shared == 0) {
                                shareToUnlock(bean!!.share_body)
                                return@setOnClickListener
                            }
                            // Sharing was required and is done, so this logs and opens the SKU
                            // dialog just like the no-share case.
                            YaoLog.post("app://shop.example/onsale/goodsList?id=$goodsCode&ypm=onsale.orderBuy&request_id=$requestId&from_block=$fromBlock")
                            showSkuDialog()
                            return@setOnClickListener
                        }
                        // Reached when restTime is 0 or stock is 0. For example, after the
                        // countdown ends, an empty seeOthers opens the sale list, and otherwise
                        // its URI is routed.
                        if (TextUtils.isEmpty(seeOthers)) {
                            YaoLog.post("app://shop.example/onsale/goodsDetail?ypm=onsale.next&request_id=$requestId&from_block=$fromBlock")
                            ARouter.getInstance().build("/goods/onsaleList").navigation()
                        } else {
                            YaoLog.post("app://shop.example/onsale/goodsDetail?ypm=onsale.other&request_id=$requestId&from_block=$fromBlock")
                            ARouter.getInstance().build(Uri.parse(seeOthers)).navigation()
                        }
                    }
                }
            }
        }

        mTvShare.setOnClickListener {
            YaoLog.post("app://shop.example/goods/goodsDetail?id=$goodsId&ypm=goodsDetail.share&request_id=$requestId&from_block=$fromBlock")
            // Unlock sharing takes priority over ordinary sharing for sale items that still need a
            // share.
            if (isOnsale == 1 && bean?.onsale?.need_share == 1 && bean?.onsale?.is_shared == 0) {
                shareToUnlock(bean!!.share_body)
                return@setOnClickListener
            }
            // Sale items share their share_body without a poster, and all other items go through
            // shareGoods.
            if (isOnsale == 1) {
                val shareBody = bean!!.share_body
                ShareUtils(showPoster = false, shareModel = shareBody).show(activity)
            } else {
                shareGoods()
            }
        }

        // The icon always uses shareGoods, whatever the sale state.
        find<View>(R.id.iv_share).setOnClickListener {
            YaoLog.post("app://shop.example/goods/goodsDetail?id=$goodsId&ypm=goodsDetail.share&request_id=$requestId&from_block=$fromBlock")
            shareGoods()
        }

        // Only logs and opens the cart route; no goods data is sent from here.
        mTvAddToCart.setOnClickListener {
            YaoLog.post("app://shop.example/goods/goodsDetail?id=$goodsId&ypm=goodsDetail.addCart&request_id=$requestId&from_block=$fromBlock")
            ARouter.getInstance().build("/home/myCart").navigation()
        }

        find<View>(R.id.home).setOnClickListener(HomeNavClickListener)
    }

    /**
     * A stateless singleton, so one instance serves every fragment without holding a reference to
     * any of them.
     */
    object HomeNavClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            ARouter.getInstance().build("/index/index").navigation()
        }
    }
}
