/*
 * Handles a tap on the goods detail buy control and picks one outcome from the fragment's state.
 * onClick routes through the click aspect the same way AddCartClickListener does. handleBuyClick
 * always logs the tap first. Buy mode 0 opens the SKU dialog. Otherwise the onsale data decides
 * between buyNow, a share dialog, order confirm, the SKU dialog, or navigating away. Missing
 * goodsDetails or onsale leaves only the log.
 */
package com.talratra.module.goods.view.detail

import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.alibaba.android.arouter.launcher.ARouter
import app.aspect.AspectManager
import com.common.yao.log.YaoLog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class BuyClickListener(val fragment: DetailOfGoodsFragment) : View.OnClickListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        @JvmField
        var staticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        // Describes the woven onClick execution for AspectJ
        @JvmStatic
        fun initJoinPoints() {
            // A supported proxy result skips building staticPart, which onClick then passes to
            // makeJP.
            if (PatchProxy.proxy(arrayOfNulls(0), null, changeQuickRedirect, true, 5345, arrayOfNulls<Class<*>>(0), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("DetailOfGoodsFragment.kt", BuyClickListener::class.java)
            staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.DetailOfGoodsFragment\$initView\$7", "android.view.View", "it", "", "void"), 241)
        }

        @JvmStatic
        fun handleBuyClick(listener: BuyClickListener, view: View?, joinPoint: JoinPoint?) {
            // Posted before any branch, so even a click that ends with no action, because
            // goodsDetails or onsale is null, is still logged.
            YaoLog.post("app://shop.example/goods/goodsDetail?id=" + listener.fragment.goodsId + "&ypm=goodsDetail.buy&request_id=" + listener.fragment.requestId + "&from_block=" + listener.fragment.getBlockName())
            // Mode 0 skips all onsale checks and opens the SKU dialog with its first flag false.
            if (listener.fragment.getBuyMode() == 0) {
                DetailOfGoodsFragment.showSkuDialog(listener.fragment, false, true)
            } else {
                val bean = listener.fragment.goodsDetails
                if (bean != null) {
                    val onsale = bean.onsale
                    if (onsale != null) {
                        // In the is_next 1 branch, buyNow runs unless sharing is required and not
                        // yet done. For example, need_share 1 with is_shared 0 shows the share
                        // dialog.
                        if (onsale.is_next == 1) {
                            if (onsale.need_share == 0) {
                                DetailOfGoodsFragment.buyNow(listener.fragment)
                            } else if (onsale.is_shared == 0) {
                                val fragment = listener.fragment
                                val currentBean = fragment.goodsDetails
                                // goodsDetails is read again from the fragment here instead of
                                // reusing bean, and is asserted non-null.
                                DetailOfGoodsFragment.showShareDialog(fragment, currentBean!!.share_body)
                            } else {
                                DetailOfGoodsFragment.buyNow(listener.fragment)
                            }
                        } else {
                            // Ordering needs a nonzero sale status and stock that is not exactly
                            // zero; failing either falls through to the other-URL navigation
                            // below.
                            if (listener.fragment.getSaleStatus() != 0) {
                                val stock = onsale.stock
                                // A null stock counts as available, so only an explicit 0 blocks
                                // ordering.
                                if (stock == null || stock.toInt() != 0) {
                                    // Example: sale status 1, stock 5, need_share 0 logs orderBuy,
                                    // then goes to order confirm if tpl is 2, or else opens the
                                    // SKU dialog.
                                    if (onsale.need_share == 0) {
                                        YaoLog.post("app://shop.example/onsale/goodsList?id=" + listener.fragment.onsaleId + "&ypm=onsale.orderBuy&request_id=" + listener.fragment.requestId + "&from_block=" + listener.fragment.getBlockName())
                                        val currentBean = listener.fragment.goodsDetails
                                        if (currentBean != null) {
                                            // Template 2 goes straight to order confirm and never
                                            // shows the SKU dialog.
                                            if (currentBean.tpl == 2) {
                                                DetailOfGoodsFragment.gotoOrderConfirm(listener.fragment)
                                                return
                                            }
                                        }
                                        DetailOfGoodsFragment.showSkuDialog(listener.fragment, false, true)
                                        return
                                    }
                                    // Sharing is required but not done, so the share dialog opens
                                    // and nothing is ordered or logged as orderBuy.
                                    if (onsale.is_shared == 0) {
                                        val fragment = listener.fragment
                                        val currentBean = fragment.goodsDetails
                                        DetailOfGoodsFragment.showShareDialog(fragment, currentBean!!.share_body)
                                        return
                                    }
                                    // Sharing is required and already done, so this repeats the
                                    // need_share 0 path exactly.
                                    YaoLog.post("app://shop.example/onsale/goodsList?id=" + listener.fragment.onsaleId + "&ypm=onsale.orderBuy&request_id=" + listener.fragment.requestId + "&from_block=" + listener.fragment.getBlockName())
                                    val currentBean = listener.fragment.goodsDetails
                                    if (currentBean != null) {
                                        if (currentBean.tpl == 2) {
                                            DetailOfGoodsFragment.gotoOrderConfirm(listener.fragment)
                                            return
                                        }
                                    }
                                    DetailOfGoodsFragment.showSkuDialog(listener.fragment, false, true)
                                    return
                                }
                            }
                            // Reached when sale status is 0 or stock is 0. With no other URL, it
                            // opens the onsale list route. Otherwise, it parses the URL and routes
                            // to it.
                            if (TextUtils.isEmpty(listener.fragment.getOtherUrl())) {
                                YaoLog.post("app://shop.example/onsale/goodsDetail?ypm=onsale.next&request_id=" + listener.fragment.requestId + "&from_block=" + listener.fragment.getBlockName())
                                ARouter.getInstance().build("/goods/onsaleList").navigation()
                            } else {
                                YaoLog.post("app://shop.example/onsale/goodsDetail?ypm=onsale.other&request_id=" + listener.fragment.requestId + "&from_block=" + listener.fragment.getBlockName())
                                ARouter.getInstance().build(Uri.parse(listener.fragment.getOtherUrl())).navigation()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 5344, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // The click body runs through the click aspect's around advice
        AspectManager.aspectOf().aroundClick(BuyClickClosure(arrayOf<Any?>(this, view, Factory.makeJP(staticPart, this, this, view))).linkClosureAndJoinPoint(69648))
    }
}
