/*
 * Handles taps on the coupon area of the on-sale detail screen. When no patch redirect claims the
 * call, onClick wraps itself, the view and a join point built from the companion's static part
 * into a closure that AspectManager runs. showCouponDialog posts a log string made from the
 * activity's id, is_onsale and onsale_id values, then shows a dialog with the rebate discount and
 * the remaining rebate time.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import com.common.yao.log.YaoLog
import com.common.yao.view.widget.BuyToGetCouponDialog
import com.meituan.robust.PatchProxy
import app.aspect.AspectManager
import app.goods.patch.detail.OnsaleDetailPatchA
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CouponClickListener(val activity: OnsaleDetailActivity) : View.OnClickListener{
    companion object {
        @JvmField
var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
        /**
         * Set once by initJoinPoint when the companion loads; if a patch takes over that call it
         * stays null, and onClick then passes null to makeJP.
         */
        private var joinPoint : JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            if (PatchProxy.proxy(arrayOf<Any>(), null, changeQuickRedirect, true, 6366, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory: Factory = Factory("OnsaleDetailActivity.kt", CouponClickListener::class.java)
            joinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("11", "onClick", "com.talratra.module.goods.view.detail.OnsaleDetailActivity\$initCoupon\$2", "android.view.View", "it", "", "void"), 1148)
        }

        @JvmStatic
        fun showCouponDialog(listener: CouponClickListener, it: View?, joinPoint: JoinPoint?) {
            // The same activity id appears twice: once as a query value and once inside the JSON
            // fragment after the hash.
            YaoLog.post("app://shop.example/goods/oldGoodsDetail?id=" + listener.activity.id + "&is_onsale=" + listener.activity.isOnsale + "&onsale_id=" + listener.activity.onsaleId + "&ypm=onsale.goodsDetail&from_block=onsale" + "#{\"from\":\"onSalesGoodsDetail\",\"block\":\"returnTicket\",\"id\":\"" + listener.activity.id + "\"}")
            val dialog: BuyToGetCouponDialog = BuyToGetCouponDialog()
            val discountBean = OnsaleDetailActivity.getDetailBean(listener.activity)
            // With no detail bean loaded yet, the dialog gets an empty discount string.
            dialog.setDiscount(if (discountBean != null) discountBean.order_rebate_entry_discount.toString() else "")
            val rebateBean = OnsaleDetailActivity.getDetailBean(listener.activity)
            // Remaining time is the total-time field minus the current clock in milliseconds, for
            // example 100000 minus 40000 gives 60000; with no bean it is 0 minus now, a negative
            // value.
            dialog.setRemainingTime((if (rebateBean != null) rebateBean.order_rebate_total_time else 0L) - System.currentTimeMillis())
            dialog.show(listener.activity.supportFragmentManager)
        }
    }

    override fun onClick(it: View?) {
        if (PatchProxy.proxy(arrayOf(it), this, changeQuickRedirect, false, 6365, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        // the click body runs through the click aspect's around advice
        val clickJoinPoint: JoinPoint = Factory.makeJP(joinPoint, this, this, it)
        AspectManager.instance().execute(OnsaleDetailPatchA(arrayOf<Any?>(this, it, clickJoinPoint)).linkClosureAndJoinPoint(69648))
    }
}
