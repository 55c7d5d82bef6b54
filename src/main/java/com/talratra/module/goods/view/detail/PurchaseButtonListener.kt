/*
 * Decides what a tap on the purchase button of the on-sale detail screen does. onClick hands the
 * click to AspectManager as a closure unless a patch redirect supports it. handleClick reads the
 * activity's detail bean and its onsale section. With no bean or no onsale section nothing
 * happens. Otherwise the outcome is one of these: go straight to buying, show the share sheet,
 * open the template-2 page, start a purchase, or route to the activity's onsale URI.
 */
package com.talratra.module.goods.view.detail

import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.aspect.AspectManager
import app.goods.patch.detail.OnsaleDetailAClickPatch
import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class PurchaseButtonListener(val activity: OnsaleDetailActivity) : View.OnClickListener {
    companion object {
        @JvmField
var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        /**
         * Set once when the companion loads and reused to build a join point on every click.
         */
        private var joinPoint : JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 6356, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory: Factory = Factory("OnsaleDetailActivity.kt", PurchaseButtonListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.OnsaleDetailActivity\$initButton\$1", "android.view.View", "it", "", "void"), 295)
        }

        @JvmStatic
        fun handleClick(listener: PurchaseButtonListener, it: View?, joinPoint: JoinPoint?) {
            val localOnsaleDetailBean = OnsaleDetailActivity.getDetailBean(listener.activity)
            if (localOnsaleDetailBean != null) {
                val onsale = localOnsaleDetailBean.onsale
                if (onsale != null) {
                    // In the next-round case the share rule decides alone, with no stock or mode
                    // check. need_share 0 or is_shared nonzero goes to buying; only need_share
                    // nonzero with is_shared 0 shows the share sheet.
                    if (onsale.is_next == 1) {
                        if (onsale.need_share == 0) {
                            OnsaleDetailActivity.navigateToBuy(listener.activity)
                        } else if (onsale.is_shared == 0) {
                            // The bean is read again and asserted non-null here, although the
                            // outer check already proved it non-null.
                            OnsaleDetailActivity.showShare(listener.activity, OnsaleDetailActivity.getDetailBean(listener.activity)!!.share_body)
                        } else {
                            OnsaleDetailActivity.navigateToBuy(listener.activity)
                        }
                    } else {
                        // Mode 0 skips the purchase branches entirely and falls through to the URI
                        // routing below.
                        if (OnsaleDetailActivity.getOnsaleMode(listener.activity) != 0) {
                            val stock: Int? = onsale.stock
                            // A missing stock counts as available; only an explicit 0 blocks
                            // purchase. For example, is_next 0, mode 1 and stock 0 end up at the
                            // URI routing.
                            if (stock == null || stock != 0) {
                                if (onsale.need_share == 0) {
                                    val detailBean = OnsaleDetailActivity.getDetailBean(listener.activity)
                                    // Template 2 opens its own page in place of startPurchase;
                                    // both branches return so that the URI routing is not reached.
                                    if (detailBean != null && detailBean.tpl == 2) {
                                        OnsaleDetailActivity.openTplTwoPage(listener.activity)
                                        return
                                    }
                                    OnsaleDetailActivity.startPurchase(listener.activity, false, true)
                                    return
                                } else if (onsale.is_shared == 0) {
                                    // Showing the share sheet also returns, so the purchase starts
                                    // only on a later tap, after the sharing state has changed.
                                    OnsaleDetailActivity.showShare(listener.activity, OnsaleDetailActivity.getDetailBean(listener.activity)!!.share_body)
                                    return
                                } else {
                                    val detailBean = OnsaleDetailActivity.getDetailBean(listener.activity)
                                    if (detailBean != null && detailBean.tpl == 2) {
                                        OnsaleDetailActivity.openTplTwoPage(listener.activity)
                                        return
                                    }
                                    OnsaleDetailActivity.startPurchase(listener.activity, false, true)
                                    return
                                }
                            }
                        }
                        // Reached only when mode is 0 or stock is exactly 0; an empty or missing
                        // URI leaves the tap with no effect.
                        if (!TextUtils.isEmpty(OnsaleDetailActivity.getOnsaleUri(listener.activity))) {
                            ARouter.getInstance().build(Uri.parse(OnsaleDetailActivity.getOnsaleUri(listener.activity))).navigation()
                        }
                    }
                }
            }
        }
    }

    override fun onClick(it: View?) {
        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 6355, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // the click body runs through the click aspect's around advice
        val clickJoinPoint: JoinPoint = Factory.makeJP(joinPoint, this, this, it)
        AspectManager.instance()
            .execute(
                OnsaleDetailAClickPatch(
                    arrayOf<Any?>(
                        this,
                        it,
                        clickJoinPoint
                    )
                ).linkClosureAndJoinPoint(69648)
            )
    }
}
