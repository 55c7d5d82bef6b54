/*
 * Shows the buy-to-get coupon dialog when the coupon entry is tapped, after posting a log entry.
 * onClick only builds a runtime join point from the static part made at class load. It hands that
 * join point, with the listener and view, to AspectManager.aroundClick inside a
 * BrandOnsaleDetailPatchD closure. showCouponDialog takes that same triple and reads everything
 * from the activity's goodDetail and launch fields.
 */
package com.talratra.module.goods.view.detail

import android.view.View
import app.aspect.AspectManager
import app.goods.patch.detail.BrandOnsaleDetailPatchD
import com.common.yao.log.YaoLog
import com.common.yao.view.widget.BuyToGetCouponDialog
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class CouponDialogClickListener(private val activity: BrandOnsaleDetailActivity) : View.OnClickListener {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        private var joinPoint: JoinPoint.StaticPart? = null

        init {
            initJoinPoint()
        }

        private fun initJoinPoint() {
            if (PatchProxy.proxy(arrayOf(), null, changeQuickRedirect, true, 6147, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
                return
            }
            val factory = Factory("BrandOnsaleDetailActivity.kt", CouponDialogClickListener::class.java)
            joinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "11",
                    "onClick",
                    "com.talratra.module.goods.view.detail.BrandOnsaleDetailActivity\$initCoupon\$2",
                    "android.view.View",
                    "it",
                    "",
                    "void"
                ),
                879
            )
        }

        @JvmStatic
        fun showCouponDialog(listener: CouponDialogClickListener, view: View?, point: JoinPoint) {
            // Logs the click, then shows the coupon dialog with the remaining rebate time
            YaoLog.post("shopapp://shop.example/goods/brandOnsaleGoodsDetail?id=${listener.activity.goodDetail?.id}&is_brand_onsale=${listener.activity.isBrandOnsale}&onsale_id=${listener.activity.brandOnsaleId}&ypm=brandOnsale.goodsDetail&from_block=brandOnsale" +
                    "#{\"from\":\"brandOnsalesGoodsDetail\",\"block\":\"returnTicket\",\"ypm\":\"${listener.activity.ypm}\",\"goods_id\":\"${listener.activity.goodDetail?.id}\"}")
            val dialog = BuyToGetCouponDialog()
            // With no discount the dialog gets an empty string rather than the text "null".
            dialog.setDiscount("${listener.activity.goodDetail?.order_rebate_entry_discount ?: ""}")
            // The countdown is the stored rebate time minus now, in milliseconds: 1,000,060,000
            // minus 1,000,000,000 gives 60,000. A missing value becomes 0, which yields a negative
            // countdown.
            dialog.setCountdown((listener.activity.goodDetail?.order_rebate_total_time ?: 0L) - System.currentTimeMillis())
            val manager = listener.activity.supportFragmentManager
            dialog.show(manager)
        }
    }

    override fun onClick(view: View) {
        if (PatchProxy.proxy(arrayOf(view), this, changeQuickRedirect, false, 6146, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
        AspectManager.aspectOf().aroundClick(BrandOnsaleDetailPatchD(arrayOf(this, view, Factory.makeJP(joinPoint, this, this, view))).linkClosureAndJoinPoint(69648))
    }
}
