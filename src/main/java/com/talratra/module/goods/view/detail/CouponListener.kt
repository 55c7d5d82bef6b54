/*
 * Handles a tap on the coupon entry of the goods detail screen. onClick first lets a Robust patch
 * take over; otherwise it packs the listener, the view and an AspectJ join point into a closure
 * and dispatches it through AspectManager. onClickAdvice takes those same three values, posts a
 * log entry carrying the activity id and then shows a BuyToGetCouponDialog.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import app.aspect.AspectManager
import com.common.yao.log.YaoLog
import com.common.yao.view.widget.BuyToGetCouponDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CouponListener(val activity: GoodsDetailActivity) : View.OnClickListener {
    override fun onClick(it: View) {
        // When the patch proxy reports the call as supported, the patched code has already run, so
        // the original body is skipped.
        if (PatchProxy.proxy(arrayOf<Any>(it), this, changeQuickRedirect, false, 6240, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        AspectManager.instance().dispatch(GoodsDetailFHandlerPatch(arrayOf<Any>(this, it, Factory.makeJP(joinPoint, this, this, it))).linkClosureAndJoinPoint(69648))
    }

    companion object {
        private var joinPoint: JoinPoint.StaticPart? = null
        private fun initJoinPoints() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, 6241, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("GoodsDetailActivity.kt", CouponListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.GoodsDetailActivity\$initCoupon\$2", "android.view.View", "it", "", "void"), 979)
        }

        @JvmStatic
        fun onClickAdvice(listener: CouponListener, view: View?, jp: JoinPoint) {
            YaoLog.post("app://shop.example/goods/goodsDetail?id=" + listener.activity.id
                    + "#{\"from\":\"goodsDetail\",\"block\":\"returnTicket\",\"id\":\"" + listener.activity.id + "\"}")
            val dialog = BuyToGetCouponDialog()
            dialog.setDiscountText((GoodsDetailActivity.goodDetailOf(listener.activity)?.order_rebate_entry_discount ?: "").toString())
            // order_rebate_total_time is treated as an absolute time in epoch milliseconds, so a
            // value 90000 ahead of now leaves 90000 ms. With no detail loaded, 0 minus now gives a
            // negative count.
            dialog.setRemainingMillis((GoodsDetailActivity.goodDetailOf(listener.activity)?.order_rebate_total_time ?: 0L) - System.currentTimeMillis())
            dialog.showDialog(listener.activity.supportFragmentManager)
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Runs after the field initializers above it, so the join point set here is not reset to
         * null and exists before the first onClick.
         */
        init {
            initJoinPoints()
        }
    }
}
